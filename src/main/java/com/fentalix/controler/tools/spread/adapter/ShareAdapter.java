package com.fentalix.controler.tools.spread.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.spread.view.PendingShare;
import com.fentalix.controler.tools.spread.view.ShareItemListener;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * Grid cells of the share dialog: one icon and label per share app; a click goes to the item
 * listener with the cell's position.
 */
public class ShareAdapter extends BaseAdapter {

	ShareItemListener itemListener;

	private Context context;
	private List items = new ArrayList();
	private int iconSize;

	public ShareAdapter(Context context, List shares, DisplayMetrics metrics, IWXAPI wxApi) {
		this.context = context;
		// 48 dp converted to pixels for this screen and cut to an int; at density 2.0 that is 96
		// px, used for both icon sides.
		iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, metrics);
		PackageManager pm = context.getPackageManager();
		for (int i = 0; i < shares.size(); i++) {
			PendingShare share = (PendingShare) shares.get(i);
			AdapterItem item = new AdapterItem(this);
			item.label = share.label;
			try {
				// The icon is looked up by package name each time the adapter is built.
				item.icon = pm.getApplicationIcon(share.packageName);
			} catch (PackageManager.NameNotFoundException e) {
				// An app that cannot be found keeps a null icon, so its cell shows an empty image
				// above the label.
				item.icon = null;
			}
			items.add(item);
		}
	}

	public void setItemListener(ShareItemListener listener) {
		itemListener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, matching the order of the shares list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterItem item = (AdapterItem) items.get(position);
		// Each call builds a new cell; convertView is not reused.
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView icon = new ImageView(context);
		icon.setImageDrawable(item.icon);
		cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
		TextView label = new TextView(context);
		label.setText(item.label);
		label.setGravity(Gravity.CENTER);
		label.setSingleLine(true);
		cell.addView(label);
		// The position is fixed per cell, so the listener gets the index into items, which follows
		// the order of shares.
		cell.setOnClickListener(new ItemClickListener(this, position));
		return cell;
	}
}
