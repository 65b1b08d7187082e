/*
 * Callback with a single no-argument completion notification.
 */
package com.draveto.instacollage.photolayout.collage.maininterface;

public interface ItfTouch {
	public void onCompleted();
}
