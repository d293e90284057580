/*
 * Thread that walks a list's entries and runs the store's matchEntry on each one. It broadcasts
 * ACTION_BATCH_IMAGE_REST with the list id after batches that include an uncached image, and once
 * more at the end.
 */
package com.fentalix.controler.tools.entry;

import android.content.Intent;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcher;
import com.fentalix.controler.tools.util.PayConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * 用于图片缓存的线程
 * 
 */
final class ImageCacheThread extends Thread {

	private EntryHub service;
	private final String entryId;
	private final int batchSize;

	/**
	 * 表示是否有图片尚未保存在本地
	 */
	private boolean dirty = false;

	ImageCacheThread(EntryHub service, String entryId, int batchSize) {
		super();
		this.service = service;
		this.entryId = entryId;
		this.batchSize = batchSize;
	}

	private void sendProgressBroadcast() {
		Intent batchInform = new Intent(EntryHub.ACTION_BATCH_IMAGE_REST);
		batchInform.putExtra("id", entryId);
		service.context.sendBroadcast(batchInform);
	}

	@Override
	public final void run() {

		ArrayList entries = service.buildEntries(entryId, -1);

		if (entries != null) {
			Entry entry;
			int count = entries.size();
			for (int i = 1; i <= count; i++) {
				entry = (Entry) entries.get(i - 1);

				// An image counts as cached when a file exists at the save path keyed by the MD5
				// of its remote URL.
				String imagePath = EntryMatcher.getImageSavePath(service.context, entryId,
						PayConfig.md5(entry.getHttpImage()));

				if (!new File(imagePath).exists()) {
					dirty = true;
				}

				service.entryStore.matchEntry(entry);

				// Example with batchSize 5 and 12 entries: a broadcast follows entries 5 and 10
				// only if that batch had a missing image, and one more follows the loop.
				if (i % batchSize == 0 && i != count - 1 && dirty) {
					sendProgressBroadcast();
					dirty = false;
				}
				
			}

			sendProgressBroadcast();
		}
	}
}
