/*
 * Reads and writes the system screen brightness on a 0–10 level scale and builds a custom toast
 * used as a wallpaper hint. The level methods convert between levels and raw 0–255 settings values
 * and need the Context constructor. setBrightnessLevel also applies the value to the current
 * window when the context is an Activity.
 */
package com.fentalix.controler.tools;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.tool.ResourceUtil;

public class BrightnessTool {
	
	private Context context;
	
	public BrightnessTool(Context context) {
		this.context = context;
	}
	
	public BrightnessTool() {}
	
	/**
	 * The context must be an Activity, since its display height places the toast. The hint text
	 * sits above a down-arrow image, 150 dp above the bottom edge: at height 1920 and density 2
	 * the y offset is 1920 - 300 = 1620.
	 */
	public static Toast createWallpaperToast(Context context) {
		Toast wallpaperToast = new Toast(context);
		TextView contentToastView = new TextView(context);
		contentToastView.setText(context.getResources().getString(ResourceUtil.getStringId(context, "set_wallpaper")));
		contentToastView.setPadding(0, 10, 10, 0);
		contentToastView.setTextSize(14);
		contentToastView.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_2")));
		contentToastView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		contentToastView.setBackgroundResource(ResourceUtil.getDrawableId(context, 
				"image_toast_bg"));
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(ResourceUtil.getDrawableId(context, 
				"image_arrow_4_down"));
		imageView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		wallpaperToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 
				height - (int) (150 * context.getResources().getDisplayMetrics().density + 0.5f));
		
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(contentToastView);
		layout.addView(imageView);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		
		wallpaperToast.setDuration(Toast.LENGTH_LONG);
		wallpaperToast.setView(layout);
		return wallpaperToast;
	}

	/**
	 * 读取系统亮度
	 * 
	 * @return 系统亮度, 读取失败时为 0
	 */
	private int getSystemBrightness() {
		int systemBrightness;
		try {
			systemBrightness = Settings.System.getInt(context.getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			systemBrightness = 0;
			e.printStackTrace();
		}
		return systemBrightness;
	}
	
	/**
	 * 获取当前手机亮度等级
	 * 
	 * @return 当前的亮度等级
	 */
	public final int getBrightnessLevel() {
		// Scales 0–255 to a percentage and drops the last digit: raw 128 gives 50.19, cast to 50,
		// then level 5. Raw 255 gives level 10.
		float per = getSystemBrightness() / 255f * 100;
		return (int)per / 10;
	}
	
	public final void setBrightnessLevel(int level) {
		int nowBrightnessValue = level * 10;
		
		// Only levels 0 through 10 pass; any other level returns without touching a setting.
		if (nowBrightnessValue < 0 || nowBrightnessValue > 100) {
			return;
		}
		// Automatic brightness is switched off first, so the value written next is the one the
		// system uses.
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		// Maps the percentage onto 15–255: level 0 gives 15, level 5 gives 135 and level 10 gives
		// 255. Reading 135 back yields level 5 again.
		int brightness = (int) (nowBrightnessValue * 240f / 100 + 15f);
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, brightness);
		// Window brightness takes a 0–1 fraction, so the raw value is divided by 255 for an
		// immediate on-screen change.
		if (context instanceof Activity) {
			Window window = ((Activity) context).getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.screenBrightness = (float) brightness / 255;
			window.setAttributes(lp);
		}
	}
}
