/*
 * Load-more listener. It disables the list during the load, then hides the footer, clears loading
 * and refreshes the existing adapter.
 */
package lf.wallpaper.view.content.activity;

import com.fentalix.livewallpaper.controler.network.LoadListener;

/** 加载更多 */
final class SearchRefreshCallback implements LoadListener {
	private SearchResourceActivity activity;
	
	SearchRefreshCallback(SearchResourceActivity act){
		activity = act;
	}
	@Override
	public final void beginLoad() {
		activity.listView.setEnabled(false);
	}

	@Override
	public final void endLoad() {
		activity.showLoadingFooter(false);
		activity.loading = false;
		activity.listView.setEnabled(true);
		// Zeroing the count stops SearchResultHandler from repeating this refresh.
		activity.mNeedRefreshTimes = 0;
		activity.adapter.notifyDataSetChanged();
	}
	
}
