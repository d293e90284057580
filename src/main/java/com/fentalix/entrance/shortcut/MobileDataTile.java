/*
 * A mobile-data toggle tile. When the tile is built, MobileDataTool's enabled state picks the open
 * or closed icon. Each tap switches data to the other state and sets the matching icon without
 * asking the tool again. Release drops the tool.
 */
package com.fentalix.entrance.shortcut;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.controler.tools.MobileDataTool;
import com.fentalix.tool.ResourceUtil;

public final class MobileDataTile extends ShortcutTile {
	
	private MobileDataTool dataTool;
	private Context tileContext;
	/**
	 * This initializer runs after the super constructor, when getIcon already returns the created
	 * view. dataTool and tileContext are set by init during that constructor and have no
	 * initializers, so they keep their values.
	 */
	private ImageView icon = getIcon();

	public MobileDataTile(Context context) {
		super(context);
	}

	@Override
	protected final void init(Context context) {
		this.tileContext = context;
		this.dataTool = new MobileDataTool(context);
	}

	@Override
	protected final void updateIcon(ImageView icon) {
		if(dataTool.isMobileDataEnabled()) {
			icon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_gprs_open"));
		}
		else {
			icon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_gprs_close"));
		}
	}

	@Override
	protected final void onTileClick() {
		if(dataTool.isMobileDataEnabled()) {
			this.dataTool.disableMobileData();
			icon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext,"image_gprs_close"));
		}
		else {
			this.dataTool.enableMobileData();
			icon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_gprs_open"));
		}
	}

	@Override
	protected final void onTileLongClick() {
	}

	@Override
	protected final void release() {
		this.dataTool = null;
	}

}
