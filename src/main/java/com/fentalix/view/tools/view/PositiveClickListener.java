package com.fentalix.view.tools.view;

import android.view.View;

/**
 * Sends a click on the positive button to TwoButtonDialog.positiveEvent.
 */
final class PositiveClickListener implements View.OnClickListener {

	private TwoButtonDialog dialog;
	
	PositiveClickListener(final TwoButtonDialog newDialog) {
		
		this.dialog = newDialog;
	}
	
	@Override
	public final void onClick(final View v) {
		
		dialog.positiveEvent();
	}

}
