package lf.wallpaper.view.content.activity;

import android.view.View;

/**
 * Every click goes to showTypePopup with the clicked view.
 */
final class ToggleClickListener implements View.OnClickListener {
	private WPClassActivity activity;

	ToggleClickListener(WPClassActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		activity.showTypePopup(view);
	}
}
