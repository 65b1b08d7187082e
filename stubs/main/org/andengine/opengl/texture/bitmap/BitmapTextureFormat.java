// Stand-in for AndEngine's BitmapTextureFormat: atlases are always ARGB_8888 bitmaps.
package org.andengine.opengl.texture.bitmap;

public enum BitmapTextureFormat {
    RGBA_8888
}
