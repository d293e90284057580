/*
 * Cancels the owning dialog when the close image in the built-in title bar is tapped.
 */
package com.fentalix.controler.tools.spread.view;

import android.view.View;

final class CloseListener implements View.OnClickListener {
	private DialogContent owner;

	CloseListener(DialogContent owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		owner.dialog.cancel();
	}

}
