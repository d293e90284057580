/*
 * MemoryCleanTile posts this after a clean. It clears the tile's busy flag, restores its idle icon
 * and toasts how much available memory changed.
 */
package com.fentalix.entrance.shortcut;

import android.widget.Toast;

import com.fentalix.controler.tools.MemoryTool;
import com.fentalix.tool.ResourceUtil;

final class CleanResultToast implements Runnable {
	private MemoryCleanTile tile;
	private final long memoryBefore;
	
	CleanResultToast(MemoryCleanTile tile, long memoryBefore) {
		this.tile = tile;
		this.memoryBefore = memoryBefore;
	}

	@Override
	public final void run() {
		this.tile.cleaning = false;
		this.tile.icon.setBackgroundResource(ResourceUtil.getDrawableId(this.tile.tileContext, "image_clean"));
		// The change is made positive and divided by 1024 with integer division. For example,
		// 300000 before and 351200 after gives 51200 / 1024 = 50.
		Toast.makeText(
				this.tile.tileContext,
				"清理了" + Long.toString(Math.abs((MemoryTool.getAvailableMemory() - this.memoryBefore) / 1024L)) + "M内存", 
				Toast.LENGTH_SHORT
				).show();
	}
}
