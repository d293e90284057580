package com.fentalix.entrance.view;

import android.view.View;

/**
 * Closes the hosting activity.
 */
final class CloseClickListener implements View.OnClickListener {

	private EntranceDaActivity$1 receiver;

	CloseClickListener(EntranceDaActivity$1 e) {
		this.receiver = e;
	}
	
	@Override
	public final void onClick(View v) {
		receiver.activity.finish();
	}
}
