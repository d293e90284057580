package lf.wallpaper.view.content.activity;

import android.content.Context;
import android.content.Intent;

import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.view.tools.view.TwoButtonDialog;

/**
 * Confirmation dialog shown from MainUpdateReceiver; both buttons close the exit dialog,
 * and only the positive one saves the config.
 */
final class ConfirmDialog extends TwoButtonDialog {

	private MainUpdateReceiver receiver;
	private final Context context;
	private final Intent intent;

	/**
	 * The first context parents the dialog, while managerContext is kept for WallpaperManager; the two
	 * may differ.
	 */
	ConfirmDialog(MainUpdateReceiver receiver, Context context, String title, String message,
			String positiveButton, String negativeButton,  final Context managerContext, final Intent intent) {
		super(context, title, message, positiveButton, negativeButton);
		this.receiver = receiver;
		this.context = managerContext;
		this.intent = intent;
	}

	@Override
	public final void negativeEvent() {
		receiver.activity.exitDialog.dismiss();
	}

	@Override
	public final void positiveEvent() {
		receiver.activity.exitDialog.dismiss();
		// The intent must carry extras holding "value"; getExtras() returning null would throw
		// here.
		WallpaperManager.getInstance(context).downloadUpdate(
				intent.getExtras().getString("value"));
		// Runs after the config is saved so the notification reflects the new value.
		receiver.activity.initNotification();
	}

}
