/*
 * Sends an empty message to its owner's handler at once, then once a second, until the owner's
 * stopped flag is set or the thread is interrupted.
 */
package com.fentalix.screensaver.tools.music;

final class ProgressTicker implements Runnable {
	private MusicXmlParser owner = null;

	ProgressTicker(MusicXmlParser owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			while (!owner.stopped) {
				owner.handler.sendEmptyMessage(0);
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
