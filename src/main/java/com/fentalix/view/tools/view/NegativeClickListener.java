/*
 * Forwards clicks on the negative button to TwoButtonDialog.negativeEvent; it does not close the
 * dialog itself.
 */
package com.fentalix.view.tools.view;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
	
	private TwoButtonDialog dialog;
	
	NegativeClickListener(final TwoButtonDialog newDialog) {
		
		this.dialog = newDialog;
	}
	
	@Override
	public final void onClick(final View v) {
		
		dialog.negativeEvent();
	}
}
