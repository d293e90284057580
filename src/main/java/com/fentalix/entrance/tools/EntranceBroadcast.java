/*
 * Drives the music player singleton from system media broadcasts. A media eject stops playback,
 * and a finished media scan calls the player's broadcastInit; any other action is ignored.
 */
package com.fentalix.entrance.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.screensaver.tools.music.MusicPlayerManager;

public class EntranceBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("android.intent.action.MEDIA_EJECT")) {

			MusicPlayerManager
					.getInstance(context).stop();
		} else if (intent.getAction().equals(
				"android.intent.action.MEDIA_SCANNER_FINISHED")) {
			MusicPlayerManager
					.getInstance(context)
					.broadcastInit();
		}
	}
}
