package com.fentalix.screensaver.tools.music;

import android.content.Context;

/**
 * The saved play mode (0 random, 1 repeat one, 2 loop), written by MusicPlayerManager.changePlayMode.
 */
final class MusicSettings {

	/**
	 * Returns 2 (loop) until a mode has been saved under "mode".
	 */
	static int loadPlayMode(Context context) {
		return context.getSharedPreferences("musicInformation", Context.MODE_PRIVATE).getInt(
				"mode", 2);
	}
}
