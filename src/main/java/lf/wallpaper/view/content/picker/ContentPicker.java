package lf.wallpaper.view.content.picker;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.tool.ResourceUtil;

/**
 * 评价提示：按启动次数弹出评价对话框
 */
public final class ContentPicker {

	/**
	 * The launch count is kept in about_xml:wallpaper_open_time (WelcomeActivity adds 1 per
	 * launch); below 50, every fifth launch asks for a rating. The context must be an Activity.
	 */
	public static void show(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("about_xml", Context.MODE_PRIVATE);
		int openTime = prefs.getInt("wallpaper_open_time", 0);
		// A count of 0 never prompts. With the cap of 50, only counts 5, 10, ... 45 prompt, so
		// there are at most nine prompts.
		if (openTime > 0 && openTime < 50 && openTime % 5 == 0) {
			new RateDialog(context, text(context, "toast_evaluate_title"),
					text(context, "toast_evaluate_message"),
					text(context, "toast_evaluate_positive"),
					text(context, "toast_evaluate_negative"),
					context.getApplicationContext(), prefs, openTime).show();
		}
	}

	/**
	 * Looks the string up by its resource name, then reads it from the context.
	 */
	private static String text(Context context, String name) {
		return context.getString(ResourceUtil.getString(context, name));
	}
}
