package com.fentalix.tool.view;

import android.view.View;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.match.Entry;

/**
 * 轮播热词：打开当前显示的热词（showNextHotWord 显示后已把下标加一）。
 */
final class RollingWordClickListener implements View.OnClickListener {
	private SearchView searchView;

	RollingWordClickListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public final void onClick(View v) {
		int n = searchView.hotWords.size();
		// The word on screen is at index minus one. Adding n keeps the value non-negative: index 0
		// with 4 words gives 3.
		Entry entry = (Entry) searchView.hotWords.get((searchView.hotWordIndex - 1 + n) % n);
		EntryHub.getInstance(searchView.context).openEntry(searchView.context, entry);
	}
}
