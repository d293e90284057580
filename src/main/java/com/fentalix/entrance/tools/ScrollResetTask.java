/*
 * Posted by MoveTextScrollView when its offset reaches the maximum; zeroes the shared offset and
 * scrolls back to the left edge, which restarts the scroll.
 */
package com.fentalix.entrance.tools;

final class ScrollResetTask implements Runnable {

	private MoveTextScrollView scrollView;

	ScrollResetTask(MoveTextScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public final void run() {
		scrollView.scrollOffset = 0;
		scrollView.scrollTo(scrollView.scrollOffset, 0);
	}

}
