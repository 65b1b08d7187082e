/*
 * Callback that receives a Bitmap together with a name string when a save happens.
 */
package com.draveto.instacollage.photolayout.collage.maininterface;

import android.graphics.Bitmap;

public interface ItfSaveCrop {
	public void onSave(Bitmap bitmap, String name);
}
