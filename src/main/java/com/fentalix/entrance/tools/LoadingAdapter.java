/*
 * Placeholder adapter that reports a fixed number of rows, each a new LinearLayout holding one
 * wrap-content ProgressBar spinner. It carries no data: getItem returns null and every id is 0.
 */
package com.fentalix.entrance.tools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public final class LoadingAdapter extends BaseAdapter {

	private int itemCount;
	private Context context;

	public LoadingAdapter(int count, Context context) {
		this.itemCount = count;
		this.context = context;
	}

	@Override
	public final int getCount() {
		// Set once in the constructor; a count of 0 shows no spinners.
		return itemCount;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout progressBarWrap = new LinearLayout(context);

		ProgressBar pb = new ProgressBar(context);
		pb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		progressBarWrap.addView(pb);
		return progressBarWrap;
	}

}
