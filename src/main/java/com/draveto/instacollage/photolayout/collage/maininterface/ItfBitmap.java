/*
 * Callback that receives a Bitmap once the work producing it completes.
 */
package com.draveto.instacollage.photolayout.collage.maininterface;

import android.graphics.Bitmap;

public interface ItfBitmap {
	public void onCompleted(Bitmap bitmap);
}
