/*
 * Dismiss listener that forwards a closed dialog to the first platform's onClosePopAd. It passes
 * the context stored at construction, not the dialog.
 */
package com.fentalix.adsdk.wrapper;

import android.content.Context;
import android.content.DialogInterface;

final class ClosePopAdListener implements DialogInterface.OnDismissListener {
	private final Context context;
	private DaEngine owner;
	
	ClosePopAdListener(DaEngine engine, Context context) {
		this.owner = engine;
		this.context = context;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		AdPlatform firstPlatform = this.owner.getPlatform("FIRST_DA_TYPE");
		firstPlatform.onClosePopAd(context);
	}
}
