/*
 * Handles the ad image-loaded broadcast for the dialog ad view by reading the intent's image_type
 * extra, with 0 as the default.
 */
package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.ads.MyEntryAd;

class AdDialogReceiver extends BroadcastReceiver {

	AdDialogReceiver(AdDialogView dialogView) {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(MyEntryAd.ACTION_IMAGE_LOADED)) {
			intent.getIntExtra("image_type", 0);
		}
	}
}
