package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.ads.MyEntryAd;

/**
 * Reads the image type from image-loaded broadcasts but never acts on it.
 */
class EntranceDaDialogView$1 extends BroadcastReceiver {

	EntranceDaDialogView$1(AdDialogView dialogview) {
		super();
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		String action = intent.getAction();
		if (action.equals(MyEntryAd.ACTION_IMAGE_LOADED)) {
			intent.getIntExtra("image_type", 0);
		}
	}
}
