/*
 * On a long press, vibrates for 100 ms and then calls the tile's onTileLongClick.
 */
package com.fentalix.entrance.shortcut;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

final class VibrateLongClickListener implements View.OnLongClickListener {
	private ShortcutTile tile;
	
	VibrateLongClickListener(ShortcutTile tile) {
		this.tile = tile;
	}
	
	@Override
	public final boolean onLongClick(View view) {
		// Uses the tile's stored context.
		Vibrator vibrator = (Vibrator)this.tile.context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(100L);
		this.tile.onTileLongClick();
		// Returning false leaves the long press unconsumed, so releasing it can still deliver a
		// click to ClickThrottleListener.
		return false;
	}

}
