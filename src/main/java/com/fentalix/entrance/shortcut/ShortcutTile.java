/*
 * Base for every shortcut tile: a LinearLayout holding one full-size image. Its clicks go through
 * ClickThrottleListener and its long clicks through VibrateLongClickListener. The constructor
 * calls init, then builds the icon, then calls updateIcon, and detaching from the window calls
 * release.
 */
package com.fentalix.entrance.shortcut;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** 快捷磁贴抽象公共模块 */
public abstract class ShortcutTile extends LinearLayout {
	Context context;
	private LinearLayout container;
	private ImageView icon;
	long lastClickTime;

	public ShortcutTile(Context context) {
		super(context);
		this.context = context;
		
		// init runs before the icon exists and before subclass field initializers run. So getIcon
		// returns null inside it, and any subclass field it sets must have no initializer, or the
		// initializer would overwrite the value.
		init(this.context);

		container = this;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.icon = new ImageView(this.context);
		this.icon.setLayoutParams(params);
		this.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		this.container.addView(this.icon);
		
		this.lastClickTime = System.currentTimeMillis();
		this.icon.setOnClickListener(new ClickThrottleListener(this));
		this.icon.setOnLongClickListener(new VibrateLongClickListener(this));
		
		updateIcon(icon);
	}
	
	protected final ImageView getIcon() {
		return icon;
	}

	protected abstract void init(Context context);

	protected abstract void updateIcon(ImageView icon);

	protected abstract void onTileClick();

	protected abstract void onTileLongClick();
	
	protected abstract void release();

	@Override
	protected void onDetachedFromWindow() {
		release();

		super.onDetachedFromWindow();
	}

}
