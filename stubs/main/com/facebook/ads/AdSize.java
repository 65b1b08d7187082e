// Stand-in for Facebook Audience Network's AdSize: the 250-high rectangle constant.
package com.facebook.ads;

public class AdSize {
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();
}
