/*
 * On each state change, records the flag in the detail activity, switches the gallery adapter's
 * cache use to match, and redraws the selected wallpaper.
 */
package lf.wallpaper.view.content.activity;

import com.fentalix.controler.tools.VolumeListener;

import lf.wallpaper.view.content.gallery.DetailGalleryAdapter;

/**
 * Reacts to Wi-Fi state changes; level changes are ignored.
 */
final class SelectionCallback implements VolumeListener {

	private SPDetailsActivity activity;
	
	SelectionCallback(SPDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLevelChanged(int level) {

	}

	@Override
	public final void onStateChanged(boolean state) {
		// Nothing is recorded until the gallery and its adapter exist, so a change before then
		// leaves wifiConnected as it was.
		if (activity.gallery != null && activity.gallery.getAdapter() != null) {
			activity.wifiConnected = state;
			((DetailGalleryAdapter) activity.gallery
					.getAdapter()).setUseCache(state);
			((DetailGalleryAdapter) activity.gallery
					.getAdapter()).notifyDataSetChanged();
			activity.showWallpaper(activity.getSelectedWallpaper());
		}
	}

}
