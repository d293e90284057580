/*
 * Click handler whose only action is to dismiss the dialog it was built with.
 */
package lf.wallpaper.view.content.view;

import android.app.Dialog;
import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {

	private final Dialog dialog;

	DismissOnClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
