/*
 * Two-button dialog owned by SPDetailsActivity. Both buttons end by dismissing it. Only the
 * positive one first reaches the WallpaperManager singleton, and the activity serves as the
 * context for both the lookup and the call.
 */
package lf.wallpaper.view.content.activity;

import android.content.Context;

import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.view.tools.view.TwoButtonDialog;

final class SPDetailsDialog extends TwoButtonDialog {
	private SPDetailsActivity activity;
	
	SPDetailsDialog(SPDetailsActivity act, Context cxt, String title,
			String message, String positiveText, String negitiveText) {
		super(cxt, title, message, positiveText, negitiveText);
		activity = act;
	}

	@Override
	public final void negativeEvent() {
		dismiss();
	}

	@Override
	public final void positiveEvent() {
		// Asks the system to uninstall the old versions on confirm, then dismisses the dialog.
		WallpaperManager.getInstance(activity).uninstallOldVersions(activity);
		dismiss();
	}
}
