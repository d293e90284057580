/*
 * Single entry point for wallpaper features, kept as one process-wide instance. Network work goes
 * to a WallpaperLoader; install, delete, preview and set work goes to a LocalWallpaperManager;
 * list reads go to the WallpaperStore singleton. Long actions start their own threads, and results
 * come back as broadcasts. init installs the update listener and starts the check, so it must run
 * before update callbacks are expected. resetInstance clears the store and drops this instance, so
 * the next getInstance builds a new one.
 */
package com.fentalix.livewallpaper.controler.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.view.WindowManager;

import java.util.ArrayList;

import com.fentalix.controler.tools.update.UpdateListener;
import com.fentalix.controler.tools.update.UpdateManager;
import com.fentalix.adsdk.wrapper.WallpaperStateStore;
import com.fentalix.livewallpaper.controler.network.LoadListener;
import com.fentalix.livewallpaper.controler.network.UpdateHelper;

/** 核心引擎 */
public class WallpaperManager {

	private static WallpaperManager instance;// 实例

	private LocalWallpaperManager localManager;// 安装程序管理
	private WallpaperLoader loader;// 壁纸加载
	private UpdateListener listener;// 更新监听
	Context appContext;// 应用上下文
	boolean isAuto;// 有效

	/**
	 * Leaves every field null; only instances from getInstance are usable.
	 */
	public WallpaperManager() {
	}

	/** 构架 */
	private WallpaperManager(Context context) {

		listener = new WallpaperServerClient(this); 
		loader = new WallpaperLoader(context);
		localManager = new LocalWallpaperManager(context);
		// Only the application context is kept here; the loader and local manager get the context
		// as passed.
		appContext = context.getApplicationContext();
	}

	/** 加载原数据 */
	public static String getMetaData(Context context, String key) {

		String ret = null;
		try {
			String pkName = context.getPackageName();

			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(pkName,
					PackageManager.GET_META_DATA);

			// When no string is stored, the key is read as an int, so numeric meta-data comes back
			// as decimal text and a missing key becomes "0". Any exception, such as a missing
			// meta-data bundle, yields null.
			ret = ai.metaData.getString(key);
			if (ret == null) {
				int tmp = ai.metaData.getInt(key);
				ret = Integer.toString(tmp);
			}

		} catch (Exception ex) {
		}
		return ret;
	}

	/** 获得实例 */
	public static WallpaperManager getInstance(Context context) {
		// The context matters only on first creation; later calls return the existing instance
		// whatever context they pass.
		if (instance == null) {
			instance = new WallpaperManager(context);
		}
		return instance;
	}

	/** 发送带 id、value 和自动标记的广播 */
	static void postEvent(WallpaperManager engine, String action, String id,
			String value, boolean isAuto) {
		// Like WallpaperLoader.sendBroadcast, but it always adds the boolean l_isauto extra and
		// sends through the application context.
		Intent intent = new Intent();
		intent.setAction(action);
		if (id != null) {
			intent.putExtra("id", id);
		}
		if (value != null) {
			intent.putExtra("value", value);
		}
		intent.putExtra("l_isauto", isAuto);
		engine.appContext.sendBroadcast(intent);
	}

	/** 屏幕宽度 */
	public static int getScreenWidth(Context context) {
		return ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
	}

	/** 加载 */
	public final Bitmap loadBitmap(Wallpaper wallpaper, int w, int h) {
		// Non-blocking: it may return null and start a background load.
		return loader.loadBitmap(wallpaper, w, h);
	}

	/** 壁纸预览加载 */
	public final Bitmap loadPreviewBitmap(Wallpaper wallpaper, int w, int h,
			boolean download) {

		return loader.loadPreviewBitmap(wallpaper, w, h, download);
	}

	/** 位图缓存 */
	public final LruCache getBitmapCache() {

		// Returns the store's own cache object. The list getters below likewise return the store's
		// live lists, so changes made by callers reach the store.
		return WallpaperStore.getInstance(appContext).getBitmapCache();
	}

	/** 获得组壁纸 */
	public final ArrayList getGroupWallpapers(WallpaperGroup group) {

		return WallpaperStore.getInstance(appContext).getGroupWallpapers(group);
	}

	/** 按组名获得组壁纸 */
	public final ArrayList getWallpapersByGroupName(String groupName) {

		// An unknown name gives a null group, which still gets its own list from the store.
		WallpaperGroup group = WallpaperStore.getInstance(appContext)
				.getGroupByName(groupName);
		return WallpaperStore.getInstance(appContext).getGroupWallpapers(group);
	}

	/** 按 ID 获得壁纸，未找到时返回空列表 */
	public final ArrayList getWallpaperById(String id) {

		ArrayList list = new ArrayList();
		Wallpaper wallpaper = (Wallpaper) WallpaperStore
				.getInstance(appContext).getWallpaperMap().get(id);
		if (wallpaper != null) {
			list.add(wallpaper);
		}
		return list;
	}

	/** 搜索到的壁纸 */
	public final ArrayList getSearchWallpapers() {

		return WallpaperStore.getInstance(appContext).getSearchWallpapers();
	}

	/** 组加载 */
	public final void loadGroups() {

		loader.loadGroups();
	}

	/** 是 或 不 网络可用 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();

		// Reports only that an active network exists, not that it is connected.
		return info != null;
	}

	/** 是否有旧版本残留 */
	public final boolean hasOldVersions() {
		return localManager.scanInstalledPackages();
	}

	/** 最热壁纸 */
	public final ArrayList getHotWallpapers() {
		return WallpaperStore.getInstance(appContext).getHotWallpapers();
	}

	/** 壁纸分组 */
	public final ArrayList getGroups() {

		return WallpaperStore.getInstance(appContext).getGroups();
	}

	public final void loadNewWallpapers(int pos, int count, LoadListener callBack) {

		// Requests a fixed page size of 18.
		loader.loadNewWallpapers(pos, 18, callBack);
	}

	/** 热门加载 */
	public final void loadHotWallpapers(int pos, int count, LoadListener callBack) {

		// Same fixed page size of 18.
		loader.loadHotWallpapers(pos, 18, callBack);
	}

	/** 加载实例壁纸 */
	public final void loadEntryWallpapers(int pos, int count, String id,
			LoadListener callBack) {

		// Requests position 1 with size 1 for the given id.
		loader.loadEntryWallpapers(1, 1, id, callBack);
	}

	/** 搜索壁纸 */
	public final void searchWallpapers(int pos, int count, String keyword,
			LoadListener callBack) {

		loader.searchWallpapers(pos, 18, keyword, callBack);
	}

	public final void uninstallOldVersions(Activity from) {
		localManager.uninstallPackages(from);
	}

	/** 加载内置壁纸 */
	public final void loadAssetWallpapers(Context con) {

		new AssetWallpaperLoader(localManager, con).start();
	}

	public final void saveState(Bundle sta) {
		
		WallpaperStateStore.getInstance(appContext).saveState(sta);
	}

	public final void restoreState(Bundle sta) {
		WallpaperStateStore.getInstance(appContext).restoreState(sta,
				appContext);
	}

	/** 下载壁纸 */
	public final void downloadWallpaperResource(Wallpaper wallpaper) {
		loader.downloadWallpaper(wallpaper);

	}

	/** 预览壁纸 */
	public final void previewWallpaper(Wallpaper wallpaper, boolean zip) {

		new BrowserPreviewThread(localManager, wallpaper, true).start();
	}

	/** 喜欢壁纸 */
	public final void likeWallpaper(Wallpaper wallpaper, Activity from) {

		new Thread(new LikeRequestTask(this, from, wallpaper)).start();
	}

	/** 保存壁纸 */
	public final void saveWallpaper(Wallpaper wallpaper, boolean waitBeforeSet) {

		new SetWallpaperThread(localManager, wallpaper, waitBeforeSet).start();

	}

	public final boolean deleteWallpaper(Wallpaper wallpaper) {

		return localManager.deleteWallpaper(wallpaper);
	}

	public final void downloadUpdate(String url) {

		UpdateManager.download(appContext, url);
	}

	/**
	 * Records the auto flag, installs the listener built in the constructor, then starts an update
	 * check under the name livewallpaper.
	 */
	public final void init(boolean isAuto) {
		this.isAuto = isAuto;
		UpdateManager.setListener(listener);
		UpdateManager.checkUpdate(appContext, "livewallpaper");
	}

	public final void resetInstance() {

		// The store is cleared first, and clear also nulls the store's own singleton, so both are
		// rebuilt on next access.
		WallpaperStore.getInstance(appContext).clear();
		instance = null;

	}

	/** 类别加载 */
	public final void loadCategoryWallpapers(String category, int pos,
			int size, LoadListener callBack) {

		// Same fixed page size of 18.
		loader.loadCategoryWallpapers(category, pos, 18, callBack);
	}

	public final void checkAppUpdate() {

		new UpdateHelper().checkUpdate(appContext);
	}

	public final ArrayList getRecentWallpapers() {

		// "Recent" here means the store's new-wallpaper list filled by addNewWallpaper.
		return WallpaperStore.getInstance(appContext).getNewWallpapers();
	}

	/** 获得本地壁纸 */
	public final ArrayList getLocalWallpapers() {

		return WallpaperStore.getInstance(appContext).getDownloadedWallpapers();
	}

	/** 获得内置壁纸 */
	public final ArrayList getAssetWallpapers() {

		// Returns the collected list, which addCollectedWallpaper fills without duplicates.
		return WallpaperStore.getInstance(appContext).getCollectedWallpapers();
	}
}
