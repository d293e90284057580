/*
 * Runs the default matcher synchronously on one entry, then broadcasts ACTION_LAZY_CONTENT_LOADED
 * with that entry's remote image URL under "image", so receivers know which image finished.
 */
package com.fentalix.controler.tools.entry;

import android.content.Intent;

import com.fentalix.controler.tools.entry.match.DefaultEntryMatcher;
import com.fentalix.controler.tools.entry.match.Entry;

final class EntryImageTask implements Runnable {

	private EntryHub service;
	private final Entry entry;

	EntryImageTask(EntryHub service, Entry entry) {
		this.service = service;
		this.entry = entry;
	}

	@Override
	public final void run() {

		new DefaultEntryMatcher(service.context).match(entry, false);

		Intent broadcast = new Intent(EntryHub.ACTION_LAZY_CONTENT_LOADED);
		broadcast.putExtra("image", entry.getHttpImage());
		service.context.sendBroadcast(broadcast);
	}
}
