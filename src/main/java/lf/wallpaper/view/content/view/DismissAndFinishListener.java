/*
 * Click handler that dismisses its dialog and then finishes the context, which must be an Activity
 * or the cast throws ClassCastException.
 */
package lf.wallpaper.view.content.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class DismissAndFinishListener implements View.OnClickListener {

	private final Dialog dialog;
	private final Context context;

	DismissAndFinishListener(Dialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		((Activity) context).finish();
	}
}
