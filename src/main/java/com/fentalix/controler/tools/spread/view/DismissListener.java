/*
 * Cancels the owning dialog when the close view of an inflated layout is tapped.
 */
package com.fentalix.controler.tools.spread.view;

import android.view.View;

final class DismissListener implements View.OnClickListener {
	private DialogContent owner;

	DismissListener(DialogContent owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.dialog.cancel();
	}

}
