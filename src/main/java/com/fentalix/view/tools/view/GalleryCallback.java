/*
 * Receives OneTimeGallery's touch-release report and, once scrolling stops, its settled signal.
 */
package com.fentalix.view.tools.view;

public interface GalleryCallback {

	void onTouchReleased(boolean moved, int touchX);
	
	void onSettled();
}
