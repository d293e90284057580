/*
 * Click handler for a dialog's confirm button. It runs the ActionListener if one was given and
 * then dismisses the dialog, so the dialog closes even with a null callback.
 */
package com.fentalix.da.wrapper.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 确定按钮点击监听器
 */
final class CallbackClickListener implements View.OnClickListener {
	private final ActionListener callback;
	private final Dialog dialog;

	CallbackClickListener(ActionListener callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (this.callback != null) {
			this.callback.onAction();
		}
		this.dialog.dismiss();
	}
}
