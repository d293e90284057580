/*
 * Draws the page indicator as one ImageView per position, taking the count, selected index and
 * both image resources from the TGridView it belongs to. Each notifyDataSetChanged call on the
 * grid makes it rebuild every dot.
 */
package lf.wallpaper.view.content.welcome;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

final class GridDotAdapter extends BaseAdapter {
    private TGridView gridView;

    GridDotAdapter(TGridView tGridView) {
        this.gridView = tGridView;
    }

    @Override
    public final int getCount() {
        return this.gridView.count;
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.gridView.getContext();
        ImageView imageView = new ImageView(context);
        // Only the dot at selectedIndex gets the selected image: with count 4 and selectedIndex 2,
        // the third dot is highlighted and the other three are not.
        if (position == this.gridView.selectedIndex) {
            imageView.setImageResource(this.gridView.selectedResId);
        } else {
            imageView.setImageResource(this.gridView.unselectedResId);
        }
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return imageView;
    }
}
