/*
 * Opens a system screen for choosing this app's live wallpaper, falling back to more generic
 * targets. launchLiveWallpaper first asks for a direct preview of LiveWallpaperService, then for
 * the general live wallpaper chooser, then for whatever resolveLauncherIntent finds. The context
 * must be an Activity because every attempt uses startActivityForResult.
 */
package lf.wallpaper.view.content.picker;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fentalix.tool.ResourceUtil;
import lf.wallpaper.live.core.LiveWallpaperService;
import lf.wallpaper.view.content.tools.ToastHelper;

public final class LiveWallpaperLauncher {
	
	
	/**
	 * Returns an explicit intent for LiveWallpaperActivity or LiveWallpaperListActivity in the
	 * picker package, whichever resolves first, or else a set-wallpaper chooser whose title names
	 * this app; returns null on any exception.
	 */
	private Intent resolveLauncherIntent(Context context){
		Intent i = null;
		try {
			i = new Intent();
			i.setClassName("com.android.wallpaper.livepicker",
					"com.android.wallpaper.livepicker.LiveWallpaperActivity");
			if (context.getPackageManager().resolveActivity(i, 0) == null) {
				i = new Intent();
				i.setClassName("com.android.wallpaper.livepicker",
						"com.android.wallpaper.livepicker.LiveWallpaperListActivity");
				if (context.getPackageManager().resolveActivity(i, 0) == null) {
					Intent chooser = new Intent(Intent.ACTION_SET_WALLPAPER);
					if (Build.BRAND.equalsIgnoreCase("samsung")) {
						i = Intent.createChooser(chooser,
								"请选择【动态墙纸】然后选择【"
										+ context.getResources().getString(
												ResourceUtil.getStringId(context, "app_name")) + "】");
					} else {
						i = Intent.createChooser(chooser,
								"请选择【动态壁纸】然后选择【"
										+ context.getResources().getString(
												ResourceUtil.getStringId(context, "app_name")) + "】");
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			i = null;
		}
		return i;
	}

	public final boolean launchLiveWallpaper(Context context, ToastHelper helper){
		try {
			// Launch the live wallpaper chooser and send the direct preview
			// parameter
			Intent intent = new Intent();
			// The component extra asks the system to open this app's wallpaper preview directly
			// instead of a list.
			intent.putExtra(
					WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(context.getPackageName(), 
							LiveWallpaperService.class.getName()));
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			((Activity) context).startActivityForResult(intent, 23);
			// The toast is prepared only after the start succeeds, so an ActivityNotFoundException
			// skips it and moves to the next fallback.
			helper.prepareToast(context, false);
			helper.postShow();
			helper.scheduleHide();
			return true;
		} catch (ActivityNotFoundException e1) {
			try {
				// Here the toast is prepared before the start, with true rather than false.
				helper.prepareToast(context, true);
				Intent intent = new Intent();
				intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				((Activity)context).startActivityForResult(intent, 23);
				helper.postShow();
				helper.scheduleHide();
				return true;
			} catch (ActivityNotFoundException e2) {

				try {
					Intent launcherIntent = resolveLauncherIntent(context);
					if (launcherIntent != null) {
						if(!launcherIntent.equals("")){
							((Activity) context).startActivityForResult(launcherIntent, 23);
							return true;
						}
					} 
				} catch (Exception e3) {
					e3.printStackTrace();
				}
			}
			// Reached when both system actions are missing and the last fallback yields null or
			// throws.
			return false;
		}
	}
}
