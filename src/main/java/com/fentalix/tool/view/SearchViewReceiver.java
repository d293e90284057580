/*
 * Handles EntryHub loaded broadcasts for one SearchView by writing straight into its
 * package-private fields. A "33" load sets currentEntry to the first built entry. A "16" load
 * replaces hotWords, adds a clickable text view for each word to hotWordLayout and sends message 0
 * to the view's handler. The view also registers for the lazy-content action, but this receiver
 * does nothing with it.
 */
package com.fentalix.tool.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

class SearchViewReceiver extends BroadcastReceiver{
	final SearchView searchView;
	SearchViewReceiver(SearchView searchView) {
		this.searchView = searchView;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(EntryHub.ACTION_ENTRY_LOADED)) {
			if (intent.getStringExtra("uri").equals("33")) {
				ArrayList list = EntryHub.getInstance(
						this.searchView.context).buildEntries(
								"33", -1);
				Log.i("music", "请求返回结果");
				if (list != null && list.size() > 0) {
					Log.i("music", "获取到了entry");
					// 取得最新的数据
					this.searchView.currentEntry = (Entry) list.get(0);
				} else {
					Log.i("music", "获取异常");
				}
			} else if (intent.getStringExtra("uri").equals("16")) {
				this.searchView.hotWords = EntryHub.getInstance(
						this.searchView.context).buildEntries(
						"16", -1);
				if (this.searchView.hotWords != null && this.searchView.hotWords.size() > 0) {
					// Words are appended to whatever hotWordLayout already holds; nothing is
					// cleared first.
					for (Entry entry : (ArrayList<Entry>) this.searchView.hotWords) {
						View hotWord = SearchView.createHotWord(this.searchView, entry);
						// Each word opens its own entry, not the currentEntry.
						hotWord.setOnClickListener(new EntryClickListener(this, entry));
						this.searchView.hotWordLayout.addView(hotWord);
					}
					// Starts the rolling hot word once; it then replaces the row every 5 s.
					if (!this.searchView.handler.hasMessages(0)) {
						this.searchView.handler.sendEmptyMessage(0);
					}
				}
			}
		}
	}
}
