package com.fentalix.tool.view;

import android.view.View;

import com.fentalix.controler.tools.entry.EntryHub;

/**
 * “更多”图标：打开列表33的入口，尚未加载时请求加载。
 */
final class MoreClickListener implements View.OnClickListener {
	private SearchView searchView;

	MoreClickListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public final void onClick(View v) {
		EntryHub hub = EntryHub.getInstance(searchView.context);
		// With no loaded entry, this click opens nothing; it only requests list 33.
		if (searchView.currentEntry != null) {
			hub.openEntry(searchView.context, searchView.currentEntry);
		} else {
			hub.loadWithBroadcast("33");
		}
	}
}
