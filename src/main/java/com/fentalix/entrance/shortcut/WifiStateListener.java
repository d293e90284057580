/*
 * Relays WifiTool callbacks to a WifiTile. A level change redraws the icon through setSignalIcon,
 * and a false state shows the same drawable as level 0.
 */
package com.fentalix.entrance.shortcut;

import com.fentalix.controler.tools.VolumeListener;
import com.fentalix.tool.ResourceUtil;

final class WifiStateListener implements VolumeListener{
	private WifiTile tile;
	
	WifiStateListener(WifiTile tile) {
		this.tile = tile;
	}

	@Override
	public final void onLevelChanged(int level) {
		tile.setSignalIcon(this.tile.icon, level);
	}

	@Override
	public final void onStateChanged(boolean state) {
		if(!state) {
			tile.icon.setBackgroundResource(ResourceUtil.getDrawableId(this.tile.tileContext, "image_wifi_5"));
		}
	}
}
