/*
 * Click handler that opens one fixed Entry through the EntryHub singleton with the activity's
 * context; SearchActivity attaches a new one to each hot-word view, so each tap opens its own
 * entry.
 */
package com.fentalix.entrance.search.activity;

import android.view.View;

import com.fentalix.controler.tools.entry.match.Entry;

final class EntryClickListener implements View.OnClickListener {
    private SearchActivity activity;

    EntryClickListener(SearchActivity searchActivity, Entry entry) {
        this.activity = searchActivity;
        this.entry = entry;
    }

    private final Entry entry;

    @Override
    public final void onClick(View view) {
        com.fentalix.controler.tools.entry.EntryHub.getInstance(activity.context).openEntry(activity.context, entry);
    }

}
