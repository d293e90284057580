package lf.wallpaper.view.content.picker;

import android.app.Activity;

/**
 * 评价提示（详情页入口）
 */
public final class PickerHelper {

	/**
	 * The Activity parameter meets ContentPicker.show's need for an Activity context.
	 */
	public static void open(Activity activity) {
		ContentPicker.show(activity);
	}
}
