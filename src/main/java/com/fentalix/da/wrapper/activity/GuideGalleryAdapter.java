/*
 * Gallery adapter whose items are asset paths; each getView decodes the asset at that position
 * into a white-backed, end-aligned ImageView that fills the gallery cell.
 */
package com.fentalix.da.wrapper.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.IOException;
import java.util.List;

public final class GuideGalleryAdapter extends ArrayAdapter {
	
	/**
	 * textViewResourceId is ignored and 0 goes to ArrayAdapter, since getView builds its ImageView
	 * directly instead of inflating a layout.
	 */
	public GuideGalleryAdapter(Context context, int textViewResourceId,
			List objects) {
		super(context, 0, objects);
	}

	@Override
    public int getCount() {
        return super.getCount();
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder = null;
        // The tag keeps the holder on the holder's ImageView, which is what is returned, so a
        // recycled convertView carries it.
        if (convertView == null) {
            holder = new ImageHolder(this);
            holder.imageView = new ImageView(getContext().getApplicationContext());
            convertView = holder.imageView;
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder)convertView.getTag();
        }
        
        holder.imageView.setBackgroundColor(Color.WHITE);
        try {
			// Decodes the full asset on every call, with no caching or sampling; if opening fails
			// the stack trace is printed and a recycled view keeps its previous bitmap.
			holder.imageView.setImageBitmap(BitmapFactory.decodeStream(getContext().getResources().getAssets().open((String) getItem(position))));
		} catch (IOException e) {
			e.printStackTrace();
		}
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_END);
        holder.imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
        return holder.imageView;
    }
}
