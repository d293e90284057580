package lf.wallpaper.view.content.picker;

import android.content.Context;

/**
 * 评价提示（自动检查更新后没有新版本时）
 */
public final class AppUpdater {

	/**
	 * Only forwards to ContentPicker.show, so its launch-count rule decides whether anything
	 * appears.
	 */
	public static void checkUpdate(Context context) {
		ContentPicker.show(context);
	}
}
