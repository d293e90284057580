package lf.wallpaper.view.content.activity;

import android.content.Context;

import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.view.tools.view.TwoButtonDialog;

// 退出对话框
final class MainExitDialog extends TwoButtonDialog {
	private MainActivity activity;
	
	MainExitDialog(MainActivity act, Context cxt, String title, String message, String positiveText, String negitiveText) {
		super(cxt, title, message, positiveText, negitiveText);
		activity = act;
	}

	@Override
	public final void negativeEvent() {
		dismiss();
	}

	@Override
	public final void positiveEvent() {
		// Asks the system to uninstall the old versions on confirm; the dialog is dismissed afterwards either way.
		WallpaperManager.getInstance(activity).uninstallOldVersions(activity);
		dismiss();
	}
}
