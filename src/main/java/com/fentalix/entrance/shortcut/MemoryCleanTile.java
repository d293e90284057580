/*
 * A tap asks the system to kill the background processes of other apps, and 1500 ms later
 * CleanResultToast reports the change in available memory. The memory reading taken before the
 * loop is handed to that toast. The package-visible cleaning and icon fields are shared with it.
 */
package com.fentalix.entrance.shortcut;

import java.util.List;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.fentalix.controler.tools.MemoryTool;
import com.fentalix.tool.ResourceUtil;

public final class MemoryCleanTile extends ShortcutTile {

	Context tileContext;
	boolean cleaning;
	ImageView icon;
	private MemoryTool cleaner;
	
	public MemoryCleanTile(Context context) {
		super(context);
		this.cleaning = false;
		this.icon = getIcon();
	}

	@Override
	protected final void init(Context context) {
		this.tileContext = context;
		this.cleaner = new MemoryTool();
	}

	@Override
	protected final void updateIcon(ImageView icon) {
		icon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_clean"));
	}

	@Override
	protected final void onTileClick() {
		if (!cleaning) {
			icon.setBackgroundResource(ResourceUtil.getDrawableId(tileContext, "image_clean_ing"));
			long availableMemoryBefore = MemoryTool.getAvailableMemory();
			ActivityManager am = (ActivityManager) tileContext.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> appLists = am.getRunningAppProcesses();
			for(RunningAppProcessInfo appProcessInfo: appLists) {
				String packageNames[] = appProcessInfo.pkgList;
				for(String packageName: packageNames) {
					// Packages whose name contains "com.fentalix" are skipped, which keeps this app's
					// own packages alive.
					if(packageName.contains("com.fentalix")) {
						continue;
					}
					// A larger importance value means a less important process, so only processes
					// ranked below visible have their packages killed. Foreground and visible
					// processes are left alone.
					if(appProcessInfo.importance > RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
						// killBackgroundProcesses does not exist before API level 8, so
						// restartPackage is used on those devices.
						if(Build.VERSION.SDK_INT < 8) {
							am.restartPackage(packageName);
						}
						else {
							am.killBackgroundProcesses(packageName);
						}
					}
				}
			}
			System.runFinalization();
			this.cleaning = true;
			icon.postDelayed(new CleanResultToast(this, availableMemoryBefore), 1500);
		}
	}

	@Override
	protected final void onTileLongClick() {
		
	}

	@Override
	protected final void release() {
		this.cleaner = null;
	}
}
