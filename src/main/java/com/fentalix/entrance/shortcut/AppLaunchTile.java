/*
 * A tap on this tile starts an activity of this app, and the activity's class name is read from
 * the extra held by the Entry's intent. The icon never changes, and long click and release do
 * nothing.
 */
package com.fentalix.entrance.shortcut;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;

public final class AppLaunchTile extends ShortcutTile {
	private Entry entry;
	private Context tileContext;
	
	public AppLaunchTile(Context context, Entry entry) {
		super(context);
		// This is assigned after the super constructor returns, so entry is still null while init
		// and updateIcon run during that constructor. Neither of them reads it.
		this.entry = entry;
	}

	@Override
	protected final void init(Context context) {
		this.tileContext = context;
	}

	@Override
	protected final void updateIcon(ImageView icon) {
		icon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_jump"));
	}

	@Override
	protected final void onTileClick() {
		// The extra under the empty key names the activity class of this app to open.
		String activity = entry.getIntent().getStringExtra("");

		Intent intent = new Intent();
		// This overload takes its package from the context, so the class must belong to this app.
		// NEW_TASK is required because the context need not be an Activity.
		intent.setClassName(tileContext, activity);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		tileContext.startActivity(intent);
		
	}

	@Override
	protected final void onTileLongClick() {
		
	}

	@Override
	protected final void release() {
		
	}
}
