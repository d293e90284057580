/*
 * Opens one entry through EntryHub when its hot-word view is clicked, taking the context from the
 * search view behind the receiver that created this listener.
 */
package com.fentalix.tool.view;

import android.view.View;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.match.Entry;

final class EntryClickListener implements View.OnClickListener{
	private final Entry entry;
	private SearchViewReceiver receiver;
	EntryClickListener(SearchViewReceiver receiver, Entry entry) {
		this.receiver = receiver;
		this.entry = entry;
	}

	@Override
	public final void onClick(View view) {
		EntryHub.getInstance(this.receiver.searchView.context).openEntry(this.receiver.searchView.context, this.entry);
	}
}
