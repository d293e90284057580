package com.fentalix.controler.tools.spread;

import android.app.Activity;

/**
 * Share and rate under the names the about and detail screens use.
 */
public class ShareLauncher {

	public static void launch(Activity activity, String folder, int channel) {
		ShareManager.share(activity, folder, channel);
	}

	/**
	 * Without a folder this opens the market page instead of sharing.
	 */
	public static void launch(Activity activity) {
		SpreadHelper.openMarket(activity);
	}
}
