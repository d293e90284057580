/*
 * Adds broadcast handling to the wallpaper detail screen. In onCreate a DetailReceiver bound to
 * this activity is registered for loading, setting, deletion, update and mode-change actions, and
 * onDestroy unregisters it. The activity also tracks whether it is stopped.
 */
package lf.wallpaper.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;


public class DetailBroadCast extends SPDetailsActivity {
	/**
	 * True from onStop until the next onResume.
	 */
	boolean inBackground = false;
	private BroadcastReceiver receiver = new DetailReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("lf.wallpaper.l_wallpaper_b_previer_loaded");
		filter.addAction("lf.wallpaper.l_wallpaper_bitmap_load_start");
		filter.addAction("lf.wallpaper.l_wallpaper_bitmap_load_progress");
		filter.addAction("lf.wallpaper.l_wallpaper_bitmap_loaded");
		filter
				.addAction("lf.wallpaper.l_err_wallpaper_bitmap_loaded");
		filter.addAction("lf.wallpaper.l_wallpaper_set_finish");
		filter.addAction("lf.wallpaper.l_wallpaper_deleted");
		filter.addAction("l_wallpaper_check_err");
		filter.addAction("l_wallpaper_no_update");
		filter.addAction("com.fentalix.da.wrapper.use_mode_change");
		filter.addAction("lf.wallpaper.l_wallpaper_browser_finish");
			// Update actions are added only when resourceType, read after super.onCreate, is not
			// "-2".
			if (!resourceType.equals("-2")) {
				filter.addAction("l_wallpaper_has_update");
				filter.addAction("l_wallpaper_no_update");
				filter.addAction("l_wallpaper_update_progress");
				filter.addAction("l_wallpaper_download_end");
				filter.addAction("l_wallpaper_update_download_err");
			};
		// The local-loaded action is registered only when no wallpapers are present at creation
		// time.
		if (getWallpapers() == null || getWallpapers().size() == 0) {
			filter.addAction("lf.wallpaper.local_l_wallpaper_loaded");
		}
		// From API 33 the receiver is registered as not exported, so broadcasts from other apps do
		// not reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
		// and that case is ignored here.
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {

		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		inBackground = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		inBackground = true;
	}
}
