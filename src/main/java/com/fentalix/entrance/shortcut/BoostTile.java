/*
 * A tap starts a process kill through Controller, and 1500 ms later the result goes to
 * BoostResultToast, which reads and writes this tile's package-visible fields. A long click opens
 * the controller's whitelist screen.
 */
package com.fentalix.entrance.shortcut;

import android.content.Context;
import android.widget.ImageView;

import com.lenovo.safespeed.Controller;
import com.fentalix.tool.ResourceUtil;

public final class BoostTile extends ShortcutTile {

	Context tileContext;
	Controller controller;
	long lastKillTime;
	ImageView icon;
	boolean cleaning;

	public BoostTile(Context context) {
		super(context);
		this.cleaning = false;
		this.icon = getIcon();
	}

	@Override
	protected final void init(Context context) {
		this.tileContext = context;
		this.controller = new Controller(context);
		this.controller.init();
		this.lastKillTime = -1L;
	}

	@Override
	protected final void updateIcon(ImageView icon) {
		icon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_clean"));
	}

	@Override
	protected final void onTileClick() {
		// cleaning stays true from the tap until BoostResultToast resets it, so taps in between
		// are ignored.
		if (!cleaning) {
			icon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_clean_ing"));
			this.controller.killProcess();
			this.cleaning = true;
			icon.postDelayed(new BoostResultToast(this), 1500);
		}
	}

	@Override
	protected final void onTileLongClick() {
		this.controller.enterWhitelistActivity();
	}

	@Override
	protected final void release() {
		
	}
}
