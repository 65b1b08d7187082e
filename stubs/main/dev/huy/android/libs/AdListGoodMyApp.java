// Stand-in for the house-ad app list: fetches no list, so the layout stays empty.
package dev.huy.android.libs;

import android.content.Context;
import android.widget.LinearLayout;

public class AdListGoodMyApp {

    public AdListGoodMyApp(Context context, LinearLayout linearLayout, boolean isYellowColor, boolean isBanner) {
    }
}
