/*
 * Shows a row of indicator dots, one column per dot, and keeps the count, selected index and
 * images that GridDotAdapter reads. setup must run before advance or setPosition, because it
 * creates the adapter that both of them refresh.
 */
package lf.wallpaper.view.content.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class TGridView extends GridView {
    int count;

    int selectedIndex;

    int selectedResId;

    int unselectedResId;

    private BaseAdapter adapter;

    public TGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void advance() {
        // The index wraps round: with count 3, index 2 moves back to 0 instead of going on to 3.
        if (this.selectedIndex == this.count - 1) {
            this.selectedIndex = 0;
        } else {
            this.selectedIndex++;
        }
        this.adapter.notifyDataSetChanged();
    }

    public final void setPosition(int position) {
        this.selectedIndex = position;
        this.adapter.notifyDataSetChanged();
    }

    public final void setup(int selectedResId, int unselectedResId, int count) {
        this.selectedResId = selectedResId;
        this.unselectedResId = unselectedResId;
        this.count = count;
        setNumColumns(count);
        this.adapter = new GridDotAdapter(this);
        setAdapter(this.adapter);
    }
}
