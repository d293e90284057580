package com.fentalix.view.tools;

/**
 * Told by SlidingPanel when its slide has ended, open or closed.
 */
public interface SlidingPanelListener {

	/**
	 * Called on the UI thread after the opening slide has ended.
	 */
	void onPanelOpened(SlidingPanel panel);

	void onPanelClosed(SlidingPanel panel);
}
