/*
 * On click, dismisses the dialog and starts an ACTION_VIEW intent for url, letting the system
 * choose the app that handles it.
 */
package lf.wallpaper.view.content.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DismissAndOpenUrlListener implements View.OnClickListener {

	private final Dialog dialog;
	private final String url;
	private final Context context;

	DismissAndOpenUrlListener(Dialog dialog, String url, Context context) {
		this.dialog = dialog;
		this.url = url;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// Throws ActivityNotFoundException if no installed app handles the URI.
		context.startActivity(intent);
	}
}
