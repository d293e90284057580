/*
 * Click handler for the go-now button. If ManualSettings.readBuildProperty returns a value for its
 * key that contains V5, it opens display settings; if the value is null or lacks V5, it calls
 * goHome instead.
 */
package lf.wallpaper.view.content.activity;

import android.view.View;

// 立即前往按钮点击事件监听
final class ManualSettingsClickListener implements View.OnClickListener {
	private ManualSettings settings;
	
	ManualSettingsClickListener(ManualSettings mSettings) {
		settings = mSettings;
	}
	
	@Override
	public final void onClick(View view) {
		
		// 根据不同的手机型号进入不同的手动设置界面
		if (ManualSettings.readBuildProperty("ro.miui.ui.version.name=") != null
				&& ManualSettings.readBuildProperty("ro.miui.ui.version.name=").contains("V5")) {
			ManualSettings.openDisplaySettings(settings);
		} else {
			ManualSettings.goHome(settings);
		}
	}
	
}
