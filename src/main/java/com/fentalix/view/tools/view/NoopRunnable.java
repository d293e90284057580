/*
 * Runnable whose run does nothing; the thread passed in is not kept.
 */
package com.fentalix.view.tools.view;

final class NoopRunnable implements Runnable {

	 NoopRunnable(final ScrollStopThread thread) {
		
	}

	@Override
	public final void run() {
		// do nothing
	}

}
