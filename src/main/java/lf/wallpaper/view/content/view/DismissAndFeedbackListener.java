/*
 * On click, dismisses the dialog and then sets DaEngine's use mode to 2 through its per-context
 * getInstance accessor.
 */
package lf.wallpaper.view.content.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fentalix.adsdk.wrapper.DaEngine;

final class DismissAndFeedbackListener implements View.OnClickListener {

	private final Dialog dialog;
	private final Context context;

	DismissAndFeedbackListener(Dialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		DaEngine.getInstance(this.context).setUseMode(2);
	}
}
