/*
 * Feeds a list of Entry objects to an AdapterView, inflating one item layout per position that
 * shows the entry's text and image. When an entry has no bitmap, the icon falls back to one of two
 * drawables, chosen once at construction from the network type. Each row gets an
 * EntryClickListener, which reads this adapter's context to open the entry.
 */
package com.fentalix.entrance.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.util.NetworkHelper;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;

public final class EntryAdapter extends BaseAdapter {

	/**
	 * Package-private so EntryClickListener can reach it when opening an entry.
	 */
	Context context;

	/**
	 * Raw list: every element must be an Entry, because getView casts it without checking.
	 */
	private ArrayList entries;

	private boolean useFallbackIcon;

	public EntryAdapter(ArrayList files, Context context) {

		this.context = context;
		entries = files;
		// Fixed at construction, so a later network change does not alter which fallback icon the
		// rows use.
		useFallbackIcon = NetworkHelper.getNetworkType(this.context) == 2;
	}

	@Override
	public final int getCount() {
		return entries.size();

	}

	@Override
	public final Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Entry entry = (Entry) entries.get(position);
		View root = View.inflate(context, ResourceUtil.getLayoutId(
				this.context, "mobi_h_entrance_das_item"), null);

		ImageView entryImage = (ImageView) root.findViewById(ResourceUtil.getId(
				context, "entrance_item_image"));
		TextView entryText = (TextView) root.findViewById(ResourceUtil.getId(
				context, "entrance_item_text"));
		entryText.setText(entry.getText());

		// A null result selects one of the two fallback drawables below.
		Bitmap image = entry.getExistImage(context);
		if (image != null) {
			entryImage.setImageBitmap(image);
		} else {
			if (useFallbackIcon) {
				entryImage.setImageDrawable(context.getResources().getDrawable(
						ResourceUtil.getDrawableId(this.context, "gallery_item_1_bg")));
			} else {
				entryImage.setImageDrawable(context
						.getResources()
						.getDrawable(
								ResourceUtil.getDrawableId(
										this.context,
										"image_entrance_default_app")));
			}
		}
		root.setOnClickListener(new EntryClickListener(this, entry));
		return root;
	}
}
