/*
 * Load listener for a new search. It disables the list while loading. When loading ends, it clears
 * any wait dialog, picks the no-result view or the list, and installs a fresh grid adapter over
 * the manager's search results.
 */
package lf.wallpaper.view.content.activity;

import android.view.View;

import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.livewallpaper.controler.network.LoadListener;

import java.util.List;

import lf.wallpaper.view.content.gallery.WallpaperGridAdapter;

final class SearchLoadCallback implements LoadListener {
	private SearchResourceActivity activity;
	
	SearchLoadCallback(SearchResourceActivity act){
		activity = act;
	}
	
	@Override
	public final void beginLoad() {
		activity.listView.setEnabled(false);
	}

	@Override
	public final void endLoad() {
		// dialogShow is cleared first, so the wait dialog is dismissed once per showing.
		if (activity.dialogShow) {
			activity.dialogShow = false;
			activity.showLoadFail(false);
			activity.waitDialog.dismiss();
		}
		activity.listView.setEnabled(true);
		activity.showLoadingFooter(false);
		List configList = WallpaperManager.getInstance(activity)
				.getSearchWallpapers();
		if (configList.size() == 0) {
			activity.noResultView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		} else {
			// With fewer than 18 results, e.g. 12, the footer is hidden and loading is set to
			// true. With 18 or more, the footer is added with its loading view and loading is set
			// to false.
			if (configList.size() < 18) {
				activity.footerView.setVisibility(View.GONE);
				activity.loading = true;
				activity.noResultView.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
			} else {
				activity.loading = false;
				activity.listView.addFooterView(activity.footerView);
				activity.loadingView.setVisibility(View.VISIBLE);
				activity.loadFailView.setVisibility(View.GONE);
				activity.noResultView.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				
			}
		}
		// The adapter is rebuilt on every finished search, even an empty one, sized from the
		// display's width and height.
		activity.adapter = new WallpaperGridAdapter(
				activity, 
				activity.getWindowManager().getDefaultDisplay().getWidth(), 
				activity.getWindowManager().getDefaultDisplay().getHeight(), 
				configList
			);
		activity.listView.setAdapter(activity.adapter);
	}
	
}
