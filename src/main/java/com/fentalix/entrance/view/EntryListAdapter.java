/*
 * Adapter over an EntranceView's current page. Each call reads shownEntries from the view, so the
 * row count follows whatever list CarouselHandler last assigned. Each row is a newly built
 * EntranceItemView that uses the view's itemStyle.
 */
package com.fentalix.entrance.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.freedom.EntranceItemView;

final class EntryListAdapter extends BaseAdapter {

	public EntryListAdapter(EntranceView view, Context context) {
		this.entryView = view;
		this.context = context;
	}

	private EntranceView entryView;

	private Context context;

	@Override
	public final int getCount() {
		return entryView.shownEntries.size();
	}

	@Override
	public final Object getItem(int position) {
		return entryView.shownEntries.get(position) ;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		Entry e = (Entry) entryView.shownEntries.get(position);

		EntranceItemView itemView = new EntranceItemView(context, e, entryView.itemStyle);
		return itemView.getView();
	}
}
