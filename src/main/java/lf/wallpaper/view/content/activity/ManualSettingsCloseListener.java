/*
 * Close-button handler that finishes the ManualSettings activity on any click, whichever view was
 * tapped.
 */
package lf.wallpaper.view.content.activity;

import android.view.View;

final class ManualSettingsCloseListener implements View.OnClickListener {
	private ManualSettings settings;
	
	ManualSettingsCloseListener(ManualSettings mSettings) {
		settings = mSettings;
	}
	
	@Override
	public final void onClick(View view) {
		settings.finish();
	}
}
