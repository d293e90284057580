/*
 * Forwards a click on one grid cell to the adapter's item listener, passing the position fixed at
 * construction; clicks are dropped while no listener is set.
 */
package com.fentalix.controler.tools.spread.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    private final int position;
    private ShareAdapter adapter;

    ItemClickListener(final ShareAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // The listener is read at click time, not at construction, so a listener attached after
        // the grid was built still receives clicks.
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(position);
        }
    }

}
