/*
 * Handler that refreshes the search grid when message 2 arrives.
 */
package lf.wallpaper.view.content.activity;

import android.os.Handler;
import android.os.Message;

final class SearchResultHandler extends Handler {
	private SearchResourceActivity activity;
	
	SearchResultHandler(SearchResourceActivity act) {
		super();
		activity = act;
	}
	
	/**
	 * 刷新预览图界面
	 */
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 2) {
			// All five checks must hold: pending refreshes, an adapter, no touch, an idle list and
			// no search running. Otherwise the message is dropped.
			if (activity.mNeedRefreshTimes > 0 && activity.adapter != null && activity.isNotTouch && activity.listIdle && !activity.searching) {
				activity.mNeedRefreshTimes = 0;
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
