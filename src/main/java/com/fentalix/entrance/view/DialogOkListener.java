/*
 * Handles the confirm button of the download-failure dialog. It dismisses the dialog and resets
 * the ad_app_down label of the activity's current ad view to the start-download text.
 */
package com.fentalix.entrance.view;

import android.content.DialogInterface;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

final class DialogOkListener implements DialogInterface.OnClickListener {

	private AdEventReceiver receiver;

	DialogOkListener(AdEventReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TextView down = (TextView) receiver.activity.adView.getView().findViewById(ResourceUtil.getId(receiver.activity, "ad_app_down"));
		down.setText("开始下载>>");
	}
}
