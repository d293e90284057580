/*
 * Click handler that dismisses its dialog, then opens DialogHelper's green-version dialog with the
 * same context and url, so one dialog replaces the other.
 */
package lf.wallpaper.view.content.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class DismissAndRunListener implements View.OnClickListener {

	private final Dialog dialog;
	private final Context context;
	private final String url;

	DismissAndRunListener(Dialog dialog, Context context, String url) {
		this.dialog = dialog;
		this.context = context;
		this.url = url;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		DialogHelper.showGreenVersionDialog(context, url);
	}
}
