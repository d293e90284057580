/*
 * When EntryHub reports uri "34" loaded, builds those entries and prefetches only the first. A
 * null or empty build does nothing, as do other uris and the lazy-content branch, which is empty.
 */
package com.fentalix.tool.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

public class WelcomeViewManagerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(EntryHub.ACTION_ENTRY_LOADED)) {
			if (intent.getStringExtra("uri").equals(
					"34")) {
				ArrayList entries = EntryHub.getInstance(null).buildEntries(
						"34", -1);
				if ((entries != null) && (entries.size() > 0)) {
					Entry entry = (Entry) entries.get(0);
					EntryHub.getInstance(null).prefetch(entry);
				}
			}
		} else if (action.equals(EntryHub.ACTION_LAZY_CONTENT_LOADED)) {
		}
	}
}
