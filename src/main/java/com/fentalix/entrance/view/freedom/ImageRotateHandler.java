/*
 * Pages through FreedomEntranceView's entries while the view is active, handling one page of
 * pageSize entries per message. When the entries outnumber a non-zero pageSize, the handler sends
 * itself the next message after 5 seconds; otherwise all entries are shown at once and nothing is
 * rescheduled. refreshViews() is called only when every entry on the page has its image. Missing
 * images are requested and the view is marked as waiting.
 */
package com.fentalix.entrance.view.freedom;

import android.os.Handler;
import android.os.Message;

import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

final class ImageRotateHandler extends Handler {

	private FreedomEntranceView entranceView;

	ImageRotateHandler(FreedomEntranceView view) {
		super();
		entranceView = view;
	}

	@Override
	public final void handleMessage(Message message) {
		if (entranceView.active) {
			boolean imagesReady = true;

			if (entranceView.pageSize != 0 && entranceView.entries.size() > entranceView.pageSize) {
				entranceView.handler
						.sendEmptyMessageDelayed(0, 5000L);
				if (entranceView.shownEntries.size() == 0) {
					imagesReady = true;
					for (int j = 0; j < entranceView.pageSize; j++) {
						final Entry entry = (Entry) entranceView.entries.get(j);
						if (entry.imageIsExist(entranceView.context)) {
							entranceView.shownEntries.add(entry);
						} else {
							entry.getRealImage(entranceView.context);
							imagesReady = false;
						}
					}
				} else {
					// Continue with the entries after the last shown one, wrapping around
					int i = entranceView.entries.indexOf(entranceView.shownEntries.get(entranceView.shownEntries
							.size() - 1));
					ArrayList nextEntries = new ArrayList();
					imagesReady = true;
					// Example: with 5 entries, a pageSize of 2 and the last shown entry at index
					// 4, j runs 5 and 6, which wrap to entries 0 and 1.
					for (int j = i + 1; j < i + 1 + entranceView.pageSize; j++) {
						final Entry entry = (Entry) entranceView.entries.get(j
								% entranceView.entries.size());
						if (entry.imageIsExist(entranceView.context)) {
							nextEntries.add(entry);
						} else {
							entry.getRealImage(entranceView.context);
							imagesReady = false;
						}
					}
					if (imagesReady)
						entranceView.shownEntries = nextEntries;
				}
			} else {
				entranceView.shownEntries = entranceView.entries;
				imagesReady = true;
			}
			if (imagesReady)
				entranceView.refreshViews();
			else {
				entranceView.setWaitingForImages(true);
			}
		}
		super.handleMessage(message);
	}
}
