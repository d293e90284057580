/*
 * Maps the four action strings that MusicPlayerManager broadcasts to widget refreshes: the track
 * name, the play or pause state, the play mode read back from the shared manager, or a full reload
 * on init.
 */
package com.fentalix.screensaver.tools.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MusicWidgetReceiver extends BroadcastReceiver {

	private MusicWidget widget = null;

	MusicWidgetReceiver(MusicWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.fentalix.screensaver.tools.music.CHANGE_MUSIC_NAME")) {
			widget.updateMusicName();
		} else if (action.equals("com.fentalix.screensaver.tools.music.CHANGE_PLAY_STATUS")) {
			widget.updatePlayStatus();
		} else if (action.equals("com.fentalix.screensaver.tools.music.CHANGE_PLAY_MODE")) {
			// The mode is read from the manager's current state, because the broadcast carries no
			// extras.
			widget.setPlayMode(MusicPlayerManager.getInstance(widget.context)
					.getPlayMode());
		} else if (action.equals("com.fentalix.screensaver.tools.music.CHANGE_PLAY_INIT")) {
			// On init, the widget's music data is reloaded before the view is redrawn.
			widget.loadMusic(false);
			widget.refreshView();
		}
	}
}
