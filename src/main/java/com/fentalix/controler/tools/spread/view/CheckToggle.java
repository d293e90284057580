/*
 * Click handler for the "don't show again" row. Each tap flips the checked state, swaps the box
 * image, and writes the inverse into the owning dialog's nextShow. For example, the first tap sets
 * checked to true and nextShow to false, and a second tap restores both.
 */
package com.fentalix.controler.tools.spread.view;

import android.view.View;
import android.widget.ImageView;

final class CheckToggle implements View.OnClickListener {

	private boolean checked;
	private final int checkedResId;
	private final int uncheckedResId;
	private final ImageView checkView;
	private DialogContent owner;

	CheckToggle(final DialogContent owner, final ImageView checkView,
			final int checkedResId, final int uncheckedResId) {
		this.owner = owner;
		this.checkView = checkView;
		this.checkedResId = checkedResId;
		this.uncheckedResId = uncheckedResId;
		// Starts unchecked to match the unchecked image and the nextShow = true that
		// createNextCheckbox sets.
		checked = false;
	}

	@Override
	public final void onClick(final View v) {
		checked = !checked;
		owner.dialog.nextShow = !checked;
		if (checked) {
			checkView.setBackgroundResource(checkedResId);
		} else {
			checkView.setBackgroundResource(uncheckedResId);
		}
	}

}
