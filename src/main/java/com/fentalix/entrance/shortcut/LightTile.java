/*
 * A flashlight toggle tile. When the tile is built, FlashlightController's state picks the open or
 * closed icon, and each tap flips the light and sets the matching icon directly. Release drops the
 * controller.
 */
package com.fentalix.entrance.shortcut;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.controler.tools.FlashlightController;
import com.fentalix.tool.ResourceUtil;

public final class LightTile extends ShortcutTile {

	private Context tileContext;
	private FlashlightController lightTool;
	/**
	 * This initializer runs after the super constructor has created the icon, so getIcon returns
	 * it here. lightTool and tileContext have no initializers, so the values that init sets during
	 * the super constructor survive.
	 */
	private ImageView icon = getIcon();
	
	public LightTile(Context context) {
		super(context);
	}

	@Override
	protected final void init(Context context) {
		this.tileContext = context;
		this.lightTool = new FlashlightController();
	}

	@Override
	protected final void updateIcon(ImageView icon) {
		if(lightTool.isFlashlightOn()) {
			icon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_light_open"));
		}
		else {
			icon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_light_close"));
		}
	}

	@Override
	protected final void onTileClick() {
		if(lightTool.isFlashlightOn()) {
			lightTool.turnOff();
			icon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_light_close"));
		}
		else {
			lightTool.turnOn();
			icon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_light_open"));
		}
	}

	@Override
	protected final void onTileLongClick() {
	}

	@Override
	protected final void release() {
		this.lightTool = null;
	}
}
