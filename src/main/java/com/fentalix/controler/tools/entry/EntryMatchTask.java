/*
 * Runs one DefaultEntryMatcher synchronously over every entry in the list, in order. Once all are
 * done, it sends a single ACTION_LAZY_CONTENT_LOADED broadcast with no extras.
 */
package com.fentalix.controler.tools.entry;

import android.content.Intent;

import com.fentalix.controler.tools.entry.match.DefaultEntryMatcher;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

final class EntryMatchTask implements Runnable {

	private EntryHub service;
	private final ArrayList entries;

	EntryMatchTask(EntryHub service, ArrayList entries) {
		this.service = service;
		this.entries = entries;
	}

	@Override
	public final void run() {

		Entry entry;

		// One matcher instance is reused for the whole list.
		DefaultEntryMatcher matcher = new DefaultEntryMatcher(service.context);

		for (Object item : entries) {
			entry = (Entry) item;
			matcher.match(entry, false);
		}

		Intent broadcast = new Intent(
				EntryHub.ACTION_LAZY_CONTENT_LOADED);

		service.context.sendBroadcast(broadcast);
	}
}
