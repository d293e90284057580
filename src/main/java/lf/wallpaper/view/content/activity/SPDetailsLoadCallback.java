/*
 * Load listener for SPDetailsActivity. Nothing happens when loading begins; when it ends,
 * setupGallery is called on the activity.
 */
package lf.wallpaper.view.content.activity;

import com.fentalix.livewallpaper.controler.network.LoadListener;

final class SPDetailsLoadCallback implements LoadListener {
	private SPDetailsActivity activity;
	
	SPDetailsLoadCallback(SPDetailsActivity act) {
		activity = act;
	}

	@Override
	public final void beginLoad() {
	}

	@Override
	public final void endLoad() {
		activity.setupGallery();
	}

}
