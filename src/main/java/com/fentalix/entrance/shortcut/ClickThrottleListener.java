/*
 * Passes icon clicks on to the tile only when 1500 ms have passed since lastClickTime.
 */
package com.fentalix.entrance.shortcut;

import android.view.View;

final class ClickThrottleListener implements View.OnClickListener {
	private ShortcutTile tile;

	ClickThrottleListener(ShortcutTile tile) {
		this.tile = tile;
	}

	@Override
	public final void onClick(View view) {
		long now = System.currentTimeMillis();
		// Only accepted clicks move lastClickTime. With the last accepted click at 0 ms, a click
		// at 1000 ms is dropped and one at 1600 ms runs.
		if (now - this.tile.lastClickTime >= 1500L) {
			this.tile.onTileClick();
			this.tile.lastClickTime = now;
		}
	}
}
