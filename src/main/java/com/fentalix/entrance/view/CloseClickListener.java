/*
 * Finishes the activity held by the given AdEventReceiver; the receiver attaches this listener to
 * the das_dialog_close view.
 */
package com.fentalix.entrance.view;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	private AdEventReceiver receiver;

	CloseClickListener(AdEventReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public final void onClick(View v) {
		receiver.activity.finish();
	}
}
