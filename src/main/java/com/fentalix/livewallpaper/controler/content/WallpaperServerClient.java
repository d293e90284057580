/*
 * Builds the wallpaper server's request URLs and turns update callbacks into WallpaperManager
 * events. Each URL carries the page number, the page size, and the integer "core" from the app's
 * manifest meta-data as codeVersion. The search, class and id variants each add one more
 * parameter. The UpdateListener callbacks forward to the manager given to the package-private
 * constructor, along with its isAuto flag, so they need that constructor rather than the public
 * no-argument one.
 */
package com.fentalix.livewallpaper.controler.content;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fentalix.controler.tools.update.UpdateListener;

public class WallpaperServerClient implements UpdateListener {

	public WallpaperServerClient() {
	}

	/**
	 * Example: page 2 with 10 per page gives "pageNum=2&packNumForOnePage=10&codeVersion="
	 * followed by the core value. Returns null if the package lookup throws NameNotFoundException;
	 * meta-data without a "core" key gives 0, Bundle.getInt's default.
	 */
	public static String getListUrl(int page, int sizePerPage, Context context) {
		String url = null;
		try {
			url = "http://203.0.113.1/GetDownloadXmlLiveWallpaper.xml?" + "pageNum=" + page
					+ "&" + "packNumForOnePage=" + sizePerPage + "&"
					+ "codeVersion="
					+ String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("core"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}
	
//	搜索
	public static String getSearchUrl(int page, int sizePerPage, String wordEntry, Context context) {
		String url = null;
		try {
			url = "http://203.0.113.1//searchLiveWallpaper.xml?" + "pageNum=" + page + "&" + "packNumForOnePage=" + sizePerPage + "&"
					+ "codeVersion=" + String.valueOf(context.getPackageManager().getApplicationInfo(
							context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("core"))
					+ "&" + "word=" + wordEntry;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}
//	分类
	public static String getClassListUrl(String id, int page, int sizePerPage, Context context) {
		String url = null;
		try {
			url = "http://203.0.113.1/GetDownloadXmlLiveWallpaper.xml?" + "pageNum=" + page
					+ "&" + "packNumForOnePage=" + sizePerPage + "&"
					+ "codeVersion="
					+ String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("core"))
					+ "&" + "classId=" + id;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}
//	热门
	public static String getHotListUrl(int page, int sizePerPage, Context context) {
		String url = null;
		try {
			url = "http://203.0.113.1/GetHotLiveWallpaperDownload.xml?" + "pageNum=" + page
					+ "&" + "packNumForOnePage=" + sizePerPage + "&"
					+ "codeVersion="
					+ String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("core"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}
//	搜索
	public static String getIdSearchUrl(int page, int sizePerPage, String wordEntry, Context context) {
		String url = null;
		try {
			url = "http://203.0.113.1//searchLiveWallpaper.xml?" + "pageNum=" + page + "&" + "packNumForOnePage=" + sizePerPage + "&"
					+ "codeVersion=" + String.valueOf(context.getPackageManager().getApplicationInfo(
							context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("core"))
					+ "&" + "id=" + wordEntry;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}
	@Override
	public final void onNoUpdate() {
		manager.postEvent(manager, "l_wallpaper_no_update", null, null, this.manager.isAuto);
	}
	/**
	 * The progress number is sent as text in the value slot, so 37 becomes "37".
	 */
	@Override
	public final void onDownloadProgress(int value) {
		manager.postEvent(manager, "l_wallpaper_update_progress", null, String.valueOf(value), this.manager.isAuto);
	}
	/**
	 * The update message takes the id slot and the APK URL the value slot of the posted event.
	 */
	@Override
	public final void onUpdateFound(String message, String apkUrl) {
		manager.postEvent(manager, "l_wallpaper_has_update", message, apkUrl, this.manager.isAuto);
	}
	
	private WallpaperManager manager;

		   
	WallpaperServerClient(WallpaperManager manager) {
			 this.manager = manager;
		 }
	/**
	 * An update counts as needed only when the server version is strictly higher: local 3 against
	 * server 4 gives true, and 4 against 4 gives false.
	 */
	@Override
	public final boolean isUpdateNeeded(int localVersion, int serverVersion) {
		return localVersion < serverVersion;
	}
		   
	@Override
	public final void onDownloadSuccess() {
		manager.postEvent(manager, "l_wallpaper_download_end", null, null, this.manager.isAuto);
	}

	@Override
	public final void onDownloadFailure() {
		manager.postEvent(manager, "l_wallpaper_update_download_err", null, null, this.manager.isAuto);
	}
		   
}
