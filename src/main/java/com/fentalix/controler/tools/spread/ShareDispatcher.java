package com.fentalix.controler.tools.spread;

import android.app.Activity;

/**
 * ShareManager under the name the detail broadcast screen uses.
 */
public class ShareDispatcher {

	public static ShareManager getInstance(Activity activity) {
		// Each call builds a new ShareManager.
		return ShareManager.getInstance(activity);
	}
}
