package lf.wallpaper.view.content.activity;

import android.content.Context;
import android.content.Intent;

import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.view.tools.view.TwoButtonDialog;

/**
 * Confirmation dialog shown from the MainActivity$1 callback; both buttons close the exit dialog,
 * and only the positive one saves the config.
 */
final class ConfirmDialog extends TwoButtonDialog {

	private MainActivity$1 activity;
	private final Context context;
	private final Intent intent;

	/**
	 * The first context parents the dialog, while context1 is kept for WallpaperManager; the two
	 * may differ.
	 */
	ConfirmDialog(MainActivity$1 activity, Context context, String title, String message,
			String positionButton, String negativeButton,  final Context context1, final Intent intent) {
		super(context, title, message, positionButton, negativeButton);
		this.activity = activity;
		this.context = context1;
		this.intent = intent;
	}

	@Override
	public final void negativeEvent() {
		activity.activity.exitDialog.dississ();
	}

	@Override
	public final void positionEvent() {
		activity.activity.exitDialog.dississ();
		// The intent must carry extras holding "value"; getExtras() returning null would throw
		// here.
		WallpaperManager.getInstance(context).downloadUpdate(
				intent.getExtras().getString("value"));
		// Runs after the config is saved so the notification reflects the new value.
		activity.activity.initNotification();
	}

}
