package com.fentalix.tool.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 每5秒轮播下一个热词。
 */
final class SearchHandler extends Handler {
	private SearchView searchView;

	SearchHandler(SearchView searchView) {
		// Uses the main looper so the hot word view is only touched on the UI thread.
		super(Looper.getMainLooper());
		this.searchView = searchView;
	}

	@Override
	public final void handleMessage(Message msg) {
		// With no hot words nothing is rescheduled, so the rotation stops until another message is
		// sent.
		if (searchView.hotWords != null && searchView.hotWords.size() > 0) {
			SearchView.showNextHotWord(searchView);
			sendEmptyMessageDelayed(0, 5000);
		}
	}
}
