/*
 * Click handler that dismisses its dialog, then ends the host activity or opens DialogHelper's
 * free-trial dialog with url; the finish branch needs the context to be an Activity.
 */
package lf.wallpaper.view.content.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class DismissAndCloseListener implements View.OnClickListener {

	private final Dialog dialog;
	private final boolean finishActivity;
	private final Context context;
	private final String url;

	DismissAndCloseListener(Dialog dialog, boolean finishActivity,
			Context context, String url) {
		this.dialog = dialog;
		this.finishActivity = finishActivity;
		this.context = context;
		this.url = url;
	}

	@Override
	public final void onClick(View view) {
		// Dismissing first closes the dialog in both branches.
		dialog.dismiss();
		// A false flag finishes the activity; a true flag passes the url to DialogHelper instead.
		if (!finishActivity) {
			((Activity) context).finish();
		} else {
			DialogHelper.showFreeTrialDialog(context, url);
		}
	}
}
