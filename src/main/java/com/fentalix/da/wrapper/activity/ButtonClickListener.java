/*
 * Click handler that runs an optional ActionListener and then dismisses the given dialog; a null
 * callback only closes it.
 */
package com.fentalix.da.wrapper.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 按钮类点击动作监听器
 */
final class ButtonClickListener implements View.OnClickListener {
	private final ActionListener callback;
	private final Dialog dialog;

	ButtonClickListener(ActionListener callback, Dialog dialog) {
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
