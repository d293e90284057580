package com.fentalix.view.tools;

import android.view.View;

/**
 * Slides a main view sideways by the width of the menu view lying under it, uncovering the menu;
 * the next toggle slides it back. The listener hears of each slide once it has ended.
 */
public class SlidingPanel {

	/**
	 * Slide length in milliseconds. It is 0 until set, which makes the slide jump.
	 */
	public int duration;

	private View main;
	private View menu;
	private boolean open = false;
	private SlidingPanelListener listener;

	public SlidingPanel() {
	}

	public void bind(View main, View menu) {
		this.main = main;
		this.menu = menu;
	}

	public void setPanelListener(SlidingPanelListener listener) {
		this.listener = listener;
	}

	public void toggle() {
		open = !open;
		// Captured so the end action reports this slide's direction, even if toggle runs again
		// before it ends.
		final boolean opened = open;
		// The menu width is read at each toggle, so the menu must already be laid out. A negative
		// X slides the main view left.
		main.animate().translationX(opened ? -menu.getWidth() : 0).setDuration(duration).withEndAction(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (opened) {
					listener.onPanelOpened(SlidingPanel.this);
				} else {
					listener.onPanelClosed(SlidingPanel.this);
				}
			}
		});
	}
}
