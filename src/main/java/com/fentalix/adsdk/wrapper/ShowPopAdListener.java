/*
 * Show listener that calls the first platform's onShowPopAd with the stored context whenever the
 * dialog appears.
 */
package com.fentalix.adsdk.wrapper;

import android.content.Context;
import android.content.DialogInterface;

final class ShowPopAdListener implements DialogInterface.OnShowListener {
	private final Context context;
	private DaEngine owner;
	
	ShowPopAdListener(DaEngine engine, Context context) {
		this.owner = engine;
		this.context = context;
	}
	
	@Override
	public final void onShow(DialogInterface dialog) {
		AdPlatform firstPlatform = this.owner.getPlatform("FIRST_DA_TYPE");
		firstPlatform.onShowPopAd(context);
	}
}
