/*
 * Runs on the tile's icon after the boost delay. It clears the tile's busy flag, restores the idle
 * icon and shows a toast built from the controller's killed-app count and freed size.
 */
package com.fentalix.entrance.shortcut;

import android.text.format.Formatter;
import android.widget.Toast;

import com.fentalix.tool.ResourceUtil;

final class BoostResultToast implements Runnable {
	private BoostTile tile;

	BoostResultToast(BoostTile tile) {
		this.tile = tile;
	}

	@Override
	public final void run() {
		this.tile.cleaning = false;
		this.tile.icon.setBackgroundResource(ResourceUtil.getDrawableId(tile.tileContext, "image_clean"));
		int[] result = this.tile.controller.getKillingProcessResult();
		String text = "";
		// If the previous toast ran less than 10 seconds ago, both figures are zeroed before the
		// text is built. For example, a second run 4000 ms later reports zero apps and zero bytes,
		// while the -1 start value lets the first run through.
		if (this.tile.lastKillTime != -1L 
				&& System.currentTimeMillis() - this.tile.lastKillTime <= 10000L) {

			result[0] = 0;
			result[1] = 0;
			text = "清理应用" + result[0] + "个 内存"
					+ Formatter.formatFileSize(this.tile.tileContext, result[1]);
		} else if (result[0] == 0 && result[1] == 0) {
			text = "请先清理内存";
		} else {
			text = "清理应用" 
					+ result[0] + "个 内存"
					+ Formatter.formatFileSize(this.tile.tileContext, result[1]);
		}
		this.tile.lastKillTime = System.currentTimeMillis();
		Toast.makeText(tile.tileContext, text, Toast.LENGTH_SHORT).show();
	}
}
