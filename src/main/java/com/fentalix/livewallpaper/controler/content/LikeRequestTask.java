/*
 * Runnable that registers a like for one wallpaper on the server and reports the outcome through
 * WallpaperManager events. It sends a GET request carrying the wallpaper id and the phone's device
 * id, with a five-second read timeout. Only an HTTP 200 counts as success; in that case the local
 * like count rises by one and live_wallpaper_alike_end is posted. Any other response or exception
 * posts live_wallpaper_alike_err.
 */
package com.fentalix.livewallpaper.controler.content;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.fentalix.controler.tools.a.ServerAddress;

import java.net.HttpURLConnection;
import java.net.URL;

final class LikeRequestTask implements Runnable {

	private final Activity activity;
	private WallpaperManager manager;
	private final Wallpaper wallpaper;

	LikeRequestTask(WallpaperManager manager, Activity activity, Wallpaper wallpaper) {
		this.manager = manager;
		this.activity = activity;
		this.wallpaper = wallpaper;
	}

	@Override
	public final void run() {
		boolean flag = false;
		try {
			// This TelephonyManager local hides the manager field only inside the try block; the
			// event calls below use the WallpaperManager field.
			TelephonyManager manager = (TelephonyManager) this.activity.getWindow().getContext().getSystemService(Context.TELEPHONY_SERVICE);
			String id = this.wallpaper.getId();
			String imeiStr = "&imei=" + manager.getDeviceId();
			String url = "http://203.0.113.1/likeCountLiveWallpaper.html?" + "id=" + id + imeiStr;
			
			HttpURLConnection connection = (HttpURLConnection) new URL(ServerAddress.apply(url)).openConnection();
			connection.setRequestMethod("GET");
			connection.setReadTimeout(5000);
			if (connection.getResponseCode() == 200) {
				flag = true;
			}
			connection.disconnect();
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		if (flag) {
			this.wallpaper.setALike(this.wallpaper.getALike() + 1);
			manager.postEvent(manager, "live_wallpaper_alike_end", null, null, this.manager.isAuto);
		} else {
			WallpaperManager.postEvent(manager, "live_wallpaper_alike_err", null, null, this.manager.isAuto);
		}
	}
}
