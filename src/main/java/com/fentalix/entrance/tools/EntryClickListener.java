/*
 * Click handler that EntryAdapter attaches to each row. It opens that row's Entry through the
 * EntryHub singleton, using the adapter's context both to look up the hub and to open the entry.
 */
package com.fentalix.entrance.tools;

import android.view.View;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.match.Entry;

final class EntryClickListener implements View.OnClickListener {

	private EntryAdapter adapter;

	private final Entry entry;

	EntryClickListener(EntryAdapter adapter, Entry entry) {
		this.adapter = adapter;
		this.entry = entry;
	}

	@Override
	public final void onClick(View v) {
		EntryHub.getInstance(adapter.context).openEntry(adapter.context, entry);
	}
}
