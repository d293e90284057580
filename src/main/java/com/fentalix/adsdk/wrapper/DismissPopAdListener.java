/*
 * Behaves like ClosePopAdListener: on dismiss it calls the first platform's onClosePopAd with the
 * stored context.
 */
package com.fentalix.adsdk.wrapper;

import android.content.Context;
import android.content.DialogInterface;

final class DismissPopAdListener implements DialogInterface.OnDismissListener {
	private final Context context;
	private DaEngine owner;
	
	DismissPopAdListener(DaEngine engine, Context context) {
		this.owner = engine;
		this.context = context;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		AdPlatform firstPlatform = this.owner.getPlatform("FIRST_DA_TYPE");
		firstPlatform.onClosePopAd(context);
	}
}
