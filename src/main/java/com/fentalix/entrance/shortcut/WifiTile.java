/*
 * A Wi-Fi tile whose icon follows WifiTool's signal level. The level read at build time picks the
 * first icon, and WifiStateListener, registered after the super constructor has run, redraws it on
 * later changes. A tap enables Wi-Fi when the level is 0 and disables it otherwise. Release stops
 * the tool's listening.
 */
package com.fentalix.entrance.shortcut;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.controler.tools.WifiTool;
import com.fentalix.tool.ResourceUtil;

public final class WifiTile extends ShortcutTile {
	ImageView icon;
	private WifiTool wifiTool;
	Context tileContext;
	
	public WifiTile(Context context) {
		super(context);
		this.icon = getIcon();
		this.wifiTool.setWifiListener(new WifiStateListener(this));
	}
	
	/**
	 * Maps levels to drawables: -1 goes to image_wifi_6, 0 to image_wifi_5, and 1 to 4 to the
	 * matching numbered icons. Any other value, such as 7, goes to image_wifi_4.
	 */
	final void setSignalIcon(ImageView signalIcon, int level) {
		switch (level) {
		case -1:
			signalIcon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_wifi_6"));
			break;
		case 0:
			signalIcon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_wifi_5"));
			break;
		case 1:
			signalIcon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_wifi_1"));
			break;
		case 2:
			signalIcon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_wifi_2"));
			break;
		case 3:
			signalIcon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_wifi_3"));
			break;
		case 4:
			signalIcon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_wifi_4"));
			break;
		default:
			signalIcon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_wifi_4"));
		}
	}

	@Override
	protected final void init(Context context) {
		this.tileContext = context;
		this.wifiTool = new WifiTool(context);
	}

	@Override
	protected final void updateIcon(ImageView icon) {
		setSignalIcon(icon, wifiTool.getWifiSignalLevel());
	}

	@Override
	protected final void onTileClick() {
		int level = this.wifiTool.getWifiSignalLevel();
		if(level == 0) {
			wifiTool.enableWifi();
			// Shows the level -1 drawable at once, before any listener callback updates the icon.
			icon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_wifi_6"));
		}
		else {
			wifiTool.disableWifi();
		}
	}

	@Override
	protected final void onTileLongClick() {
		
	}

	@Override
	protected final void release() {
		this.wifiTool.stopListening();
	}
}
