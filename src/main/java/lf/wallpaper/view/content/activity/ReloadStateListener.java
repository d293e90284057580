package lf.wallpaper.view.content.activity;

import com.fentalix.livewallpaper.controler.network.LoadListener;

final class ReloadStateListener implements LoadListener {
	private WPClassActivity activity;
	
	ReloadStateListener(WPClassActivity a){
		activity = a;
	}
	
	@Override
	public final void beginLoad() {
		activity.listView.setEnabled(false);
	}

	/**
	 * A reload ends through finishReload rather than refreshList. beginLoad still disables
	 * listView.
	 */
	@Override
	public final void endLoad() {
		activity.finishReload();
	}
}
