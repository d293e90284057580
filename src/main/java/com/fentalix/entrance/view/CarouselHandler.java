/*
 * Refreshes an EntranceView's list. In display mode 1 with more entries than one page, it re-posts
 * itself every 5000 ms and advances shownEntries by one page, wrapping around. Otherwise it shows
 * every entry. Clearing running stops the loop, because no further message is posted.
 */
package com.fentalix.entrance.view;

import android.os.Handler;
import android.os.Message;

import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

final class CarouselHandler extends Handler {

	private EntranceView entryView;

	CarouselHandler(EntranceView view) {
		this.entryView = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!entryView.running) {
			return;
		}
		// 轮播
		if (entryView.displayMode == 1 && entryView.entries.size() > entryView.pageSize) {
			if (entryView.running) {
				// 继续下一次轮播
				entryView.handler.sendEmptyMessageDelayed(0, 5000L);
			}

			// 首次启动
			if (entryView.shownEntries.size() == 0) {
				for (int i = 0; i < entryView.pageSize; i++) {
					entryView.shownEntries.add((Entry) entryView.entries.get(i));
				}
			} else {
				// The next page starts just after the last shown entry. Example: with 5 entries
				// and pageSize 2, the pages run [0,1], [2,3], [4,0], [1,2].
				int index = entryView.entries.indexOf(entryView.shownEntries.get(entryView.shownEntries.size() - 1));

				entryView.shownEntries = new ArrayList();
				for (int i = index + 1; i < index + 1 + entryView.pageSize; i++) {
					// The modulo keeps the index in range when a page runs past the end of the
					// list.
					entryView.shownEntries.add((Entry) entryView.entries.get(i
							% entryView.entries.size()));
				}

			}
		} else {// 滚动
			entryView.shownEntries = entryView.entries;
		}
		if (entryView.shownEntries != null && entryView.shownEntries.size() > 0) {
			entryView
			.setAdapter(new EntryListAdapter(entryView,
					entryView.context));
		}
		super.handleMessage(msg);
	}

}
