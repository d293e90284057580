/*
 * Shows the manual-setting screen with an instruction image scaled to the display width, a back
 * control and a set button, each wired to its own listener. The three static helpers open system
 * display settings, read a value from the system build properties file, and send the user to the
 * home screen.
 */
package lf.wallpaper.view.content.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.tool.ResourceUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ManualSettings extends Activity {

	// 打开系统显示设置
	static void openDisplaySettings(Context context) {
		context.startActivity(new Intent("android.settings.DISPLAY_SETTINGS"));
	}

	/**
	 * Scans /system/build.prop line by line and returns the text after the first '=' of the first
	 * line that contains property anywhere in it. For example, "display.id" matches
	 * "ro.build.display.id=X1" and yields "X1". A matching line with no '=' is returned whole,
	 * because indexOf gives -1 and the substring starts at 0. Returns null when nothing matches or
	 * when reading fails, after printing the error.
	 */
	static String readBuildProperty(String property) {
		String propString = null;
		try {
			File buildFile = new File("/system/build.prop");
			BufferedInputStream bfi = new BufferedInputStream(new FileInputStream(buildFile));
			BufferedReader buildReader = new BufferedReader(new InputStreamReader(bfi));
			String buildLine = null;
			while ((buildLine = buildReader.readLine()) != null) {
				if (buildLine.indexOf(property) != -1) {
					buildReader.close();
					bfi.close();
					propString = buildLine.substring(buildLine.indexOf("=") + 1);
					break;
				}
			}
			buildReader.close();
			bfi.close();
		} catch (Exception e) {
			if (e.getMessage() != null) {
				System.out.println(e.getMessage());
			} else {
				e.printStackTrace();
			}
		}
		return propString;
	}

	// 返回桌面
	static void goHome(Context context) {
		Intent homeIntent = new Intent("android.intent.action.MAIN");
		// NEW_TASK is needed because context may not be an Activity, and starting an activity from
		// a non-activity context requires it.
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		homeIntent.addCategory("android.intent.category.HOME");
		context.startActivity(homeIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayout(this, "activity_manual_setting"));
		ImageView img = (ImageView) findViewById(ResourceUtil.getId(this, "manual_setting_image_set"));
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
		// Width is the screen width minus 60 pixels, and height is (width - 60) * 31 / 20 in
		// integer arithmetic; a 720-pixel screen gives width 660 and height 600 * 31 / 20 = 930.
		layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() - 60;
		layoutParams.height = (layoutParams.width - 60) * 31 / 20;
		img.setLayoutParams(layoutParams);
		findViewById(ResourceUtil.getId(this, "manual_setting_image_back")).setOnClickListener(new ManualSettingsCloseListener(this));
		findViewById(ResourceUtil.getId(this, "manual_setting_btn_set")).setOnClickListener(new ManualSettingsClickListener(this));
	}
}
