/*
 * Callback for the two answers of a yes/no delete confirmation dialog.
 */
package com.draveto.instacollage.photolayout.collage.maininterface;

public interface ItfDeleteDialog {
	public void OnYesClick();

	public void OnNoClieck();
}
