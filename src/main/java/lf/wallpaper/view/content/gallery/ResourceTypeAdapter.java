/*
 * Lays out a flat list of WallpaperGroup items as rows of three labelled cells, so row r holds
 * items 3r, 3r+1 and 3r+2. getCount reports rows instead of items, and getView fills each row,
 * hiding any cells past the end of the list. Each visible cell gets a click listener that calls
 * sendResourceTypeChange, which broadcasts that group's id and name.
 */
package lf.wallpaper.view.content.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fentalix.livewallpaper.controler.content.WallpaperGroup;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

/**
 * 众多壁纸列表适配器
 *
 */
public final class ResourceTypeAdapter extends ArrayAdapter {

    /**
     * textViewResourceId is ignored and 0 is passed instead, because getView inflates its own
     * layout.
     */
    public ResourceTypeAdapter(Context context, int textViewResourceId,List objects) {
        super(context, 0, objects);
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 35 dp gives 52.5 + 0.5 = 53.0, which is 53 px.
     */
    private int dpToPx(float dp) {
        float fp = dp * this.getContext().getResources().getDisplayMetrics().density + 0.5F;
        return (int) fp;
    }

    /**
     * 广播资源类型切换
     */
    void sendResourceTypeChange(String id, String name) {
        // Receivers get the "resource_type_change" action with the group's id and name under
        // "key_id" and "key_name".
        Intent intent = new Intent();
        intent.setAction("resource_type_change");
        Bundle mainBundle = new Bundle();
        mainBundle.putString("key_id", id);
        mainBundle.putString("key_name", name);
        intent.putExtras(mainBundle);
        this.getContext().sendBroadcast(intent);
    }

    @Override
    public final int getCount() {
        // Rounds the item count up to whole rows: 7 items give (7-1)/3+1 = 3 rows, and an empty
        // list gives 0.
        return super.getCount() == 0 ? 0 : (super.getCount() - 1) / 3 + 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	ResourceTypeViewHolder holder;
        // A row is inflated only when no recycled view is offered; the holder kept in the tag
        // saves the six view lookups when a row is reused.
        if (convertView == null) {
            holder = new ResourceTypeViewHolder();
            convertView = LayoutInflater.from(this.getContext()).inflate(
            		ResourceUtil.getLayout(getContext(), "layout_resource_type_item"), null);
            holder.label1 = (TextView) convertView.findViewById(ResourceUtil.getId(this.getContext(),"resource_type_item_text_1"));
            holder.label2 = (TextView) convertView.findViewById(ResourceUtil.getId(this.getContext(),"resource_type_item_text_2"));
            holder.label3 = (TextView) convertView.findViewById(ResourceUtil.getId(this.getContext(),"resource_type_item_text_3"));
            holder.layout1 = convertView.findViewById(ResourceUtil.getId(this.getContext(),"resource_type_item_layoyt_1"));
            holder.layout2 = convertView.findViewById(ResourceUtil.getId(this.getContext(),"resource_type_item_layoyt_2"));
            holder.layout3 =convertView.findViewById(ResourceUtil.getId(this.getContext(),"resource_type_item_layoyt_3"));
            convertView.setTag(holder);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    this.dpToPx(250.0F), this.dpToPx(35.0F)));
        } else {
        	holder = (ResourceTypeViewHolder) convertView.getTag();
        }

        holder.label1.setText(((WallpaperGroup) this.getItem(position * 3)).getName());
        // A new listener is set on every bind because a recycled row may now stand for a different
        // position.
        holder.layout1.setOnClickListener(new FirstItemClickListener(this, position));
        // When the row holds only one item, as row 2 of a 7-item list does, the other two cells
        // are hidden and disabled. Each branch sets visibility in both directions because a
        // recycled row may still carry the state of a fuller row.
        if (super.getCount() <= position * 3 + 1) {
        	holder.layout2.setVisibility(View.INVISIBLE);
        	holder.layout3.setVisibility(View.INVISIBLE);
        	holder.layout2.setEnabled(false);
        	holder.layout3.setEnabled(false);
        } else {
        	holder.label2.setText(((WallpaperGroup) this.getItem(position * 3 + 1)).getName());
        	holder.layout2.setOnClickListener(new SecondItemClickListener(this, position));
            // With 8 items, row 2 holds items 6 and 7, so only the third cell is hidden.
            if (super.getCount() <= position * 3 + 2) {
            	holder.layout2.setVisibility(View.VISIBLE);
            	holder.layout3.setVisibility(View.INVISIBLE);
            	holder.layout2.setEnabled(true);
            	holder.layout3.setEnabled(false);
            } else {
            	holder.label3.setText(((WallpaperGroup) this.getItem(position * 3 + 2)).getName());
            	holder.layout3.setOnClickListener(new ThirdItemClickListener(this, position));
            	holder.layout2.setVisibility(View.VISIBLE);
            	holder.layout3.setVisibility(View.VISIBLE);
            	holder.layout2.setEnabled(true);
            	holder.layout3.setEnabled(true);
            }
        }

        return convertView;
    }
}
