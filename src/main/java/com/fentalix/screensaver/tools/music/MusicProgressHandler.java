/*
 * Turns every message it receives, whatever its contents, into a progress refresh on the music
 * widget.
 */
package com.fentalix.screensaver.tools.music;

import android.os.Handler;
import android.os.Message;

final class MusicProgressHandler extends Handler {
	private MusicWidget layout = null;

	MusicProgressHandler(MusicWidget layout) {
		this.layout = layout;
	}

	@Override
	public final void handleMessage(Message msg) {
		layout.updateProgress();
		super.handleMessage(msg);
	}
}
