/*
 * Turns wallpaper requests into DownloadRequests queued on the shared DownloadManager, each paired
 * with a listener built in the Context constructor. The request's payload and tag carry the
 * wallpaper or list kind and the caller's LoadListener to that listener. Results come back as
 * broadcasts, and the main-looper handler lets listeners post work to the UI thread. The
 * no-argument constructor leaves every field null, so only a loader built with a Context can issue
 * requests.
 */
package com.fentalix.livewallpaper.controler.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadManager;
import com.fentalix.controler.tools.a.DownloadRequest;
import com.fentalix.controler.tools.entry.ads.AdManager;
import com.fentalix.livewallpaper.controler.network.LoadListener;

/** 数据服务类 */
public class WallpaperLoader {
	Context context;
	Handler handler;
	private DownloadListener previewListener;
	private DownloadListener groupsListener;
	private DownloadListener categoryListener;
	private DownloadListener newListener;
	private DownloadListener hotListener;
	private DownloadListener searchListener;
	private DownloadListener entryListener;
	DownloadListener resourceListener;
	private DownloadListener bitmapListener;

	public WallpaperLoader() {
	}

	/** 加载器 */
	public WallpaperLoader(Context context) {

		groupsListener = new StreamCallback(this);
		categoryListener = new GroupListCallback(this);
		newListener = new LiveListCallback(this);
		hotListener = new WallpaperListCallback(this);
		searchListener = new ResultCallback(this);
		entryListener = new WallpaperDownloadListener(this);
		previewListener = new PreviewCallback(this);
		resourceListener = new ResourceDownloadListener(this);
		bitmapListener = new BitmapDownloadListener(this);
		this.context = context;
		handler = new Handler(context.getMainLooper());
	}

	/** 获得广告使用模式 */
	public static int getAdUseMode(Context con) {

		// Returns 0 when the preference has never been written.
		return con.getSharedPreferences("ad_use_right", Context.MODE_PRIVATE)
				.getInt("use_mode", 0);
	}

	/** 发送带 id 和 value 的广播 */
	static void postStatus(WallpaperLoader loader, String action,
			String id, String value) {
		loader.sendBroadcast(action, id, value);
	}

	/** 发送带 id 和 value 的广播 */
	final void sendBroadcast(String action, String id, String value) {
		// A null id or value is simply left out of the intent.
		Intent intent = new Intent();
		intent.setAction(action);
		if (id != null) {
			intent.putExtra("id", id);
		}
		if (value != null) {
			intent.putExtra("value", value);
		}
		context.sendBroadcast(intent);
	}

	/** 加载 */
	public final Bitmap loadBitmap(Wallpaper wallpaper, int w, int h) {
		Bitmap bitmap = null;

		// The cache is keyed by the Wallpaper object itself, so hits depend on its equals and
		// hashCode.
		bitmap = (Bitmap) WallpaperStore.getInstance(context).getBitmapCache()
				.get(wallpaper);

		if (bitmap == null) {

			// On a miss, this returns null at once while a background SmallPreviewLoadTask fetches
			// the image; the caller must ask again later.
			new Thread(new SmallPreviewLoadTask(this, wallpaper, w, h)).start();

		}

		return bitmap;
	}

	/** 预览加载 */
	public final Bitmap loadPreviewBitmap(Wallpaper wallpaper, int w, int h,
			boolean download) {
		// Tries three sources in turn: the stored big-preview path, that path with .ttfs swapped
		// for .jpg, and the WallpaperPaths path with the same swap. Whichever .jpg path decodes is
		// saved onto the wallpaper so later calls try it first.
		Bitmap lbmp = AdManager.decodeFile(wallpaper.getBigPreviewPath(), w, h);
		if (lbmp == null) {
			lbmp = AdManager.decodeFile(wallpaper.getBigPreviewPath().replace(
					".ttfs", ".jpg"), w, h);

			if (lbmp != null) {
				wallpaper.setBigPreviewPath(wallpaper.getBigPreviewPath()
						.replace(".ttfs", ".jpg"));

			}

		}
		if (lbmp == null) {
			lbmp = AdManager.decodeFile(WallpaperPaths
					.getBigImagePath(wallpaper).replace(".ttfs",
							".jpg"), w, h);

			if (lbmp != null) {
				wallpaper.setBigPreviewPath(WallpaperPaths
						.getBigImagePath(wallpaper).replace(
								".ttfs", ".jpg"));

			}
		}

		// With download set and nothing found, the small preview is decoded and returned
		// meanwhile, and the big preview is queued at priority 1 to its stored path.
		if (lbmp == null && download) {
			lbmp = AdManager.decodeFile(wallpaper.getSmallPreviewPath(), w, h);
			DownloadRequest request = new DownloadRequest();

			request.tag = "wallpaper_b_pre";
			request.payload = wallpaper;
			request.url = wallpaper.getBigPreviewUrl();
			request.cacheable = true;
			request.path = wallpaper.getBigPreviewPath();
			request.priority = 1;

			DownloadManager.getInstance().enqueue(request, previewListener);
		}
		return lbmp;
	}

	/** 组加载 */
	public final void loadGroups() {
		DownloadRequest request = new DownloadRequest();

		// No tag is set, so the groups listener receives no LoadListener.
		request.payload = "groups";
		request.url = "http://203.0.113.10/GetLiveWallpaperClassXml.xml";
		request.cacheable = true;

		DownloadManager.getInstance().enqueue(request, groupsListener);

	}

	/** 新壁纸加载 */
	public final void loadNewWallpapers(int pos, int count, LoadListener callBack) {

		DownloadRequest request = new DownloadRequest();
		// The payload names the list kind; the LoadListener travels in the tag for the listener to
		// call back.
		request.payload = "new";
		request.tag = callBack;
		request.url = WallpaperServerClient.getListUrl(pos, count, context);
		request.cacheable = true;

		DownloadManager.getInstance().enqueue(request, newListener);
	}

	/** 实例加载 */
	public final void loadEntryWallpapers(int pos, int size, String id,
			LoadListener callBack) {

		DownloadRequest request = new DownloadRequest();
		request.payload = "entry";
		request.tag = callBack;
		request.url = WallpaperServerClient
				.getIdSearchUrl(pos, size, id, context);
		request.cacheable = true;
		DownloadManager.getInstance().enqueue(request, entryListener);

	}

	/** 搜索壁纸 */
	public final void searchWallpapers(int pos, int count, String keyword,
			LoadListener callBack) {

		DownloadRequest request = new DownloadRequest();
		request.payload = "search";
		request.tag = callBack;

		// Runs of spaces and apostrophes become single commas, then one leading and one trailing
		// comma are cut. For example, " sky  blue " becomes ",sky,blue," and then "sky,blue".
		Pattern pattern = Pattern.compile("[' ']+");
		Matcher matcher = pattern.matcher(keyword);
		keyword = matcher.replaceAll(",");
		keyword = keyword.trim();
		int length = keyword.length();
		// The length check keeps a lone "," here; the trailing test below then turns it into an
		// empty keyword.
		if (keyword.startsWith(",") && length > 1) {
			keyword = keyword.substring(1, length);
		}
		if (keyword.endsWith(",")) {
			keyword = keyword.substring(0, keyword.length() - 1);

		}

		// Encoding after the commas are placed means the commas are percent-encoded as well.
		keyword = Uri.encode(keyword);

		request.url = WallpaperServerClient.getSearchUrl(pos, count,
				keyword, context);
		
		request.cacheable = true;

		DownloadManager.getInstance().enqueue(request, searchListener);
	}

	/** 下载壁纸 */
	public final void downloadWallpaper(Wallpaper wallpaper) {

		DownloadRequest request = new DownloadRequest();

		request.tag = "wallpaper_bitmap";
		request.payload = wallpaper;
		request.url = wallpaper.getSrcUrl();
		// Not cacheable, and written to the wallpaper's source path. Events go to the bitmap
		// listener, which posts tasks to the main handler.
		request.cacheable = false;
		request.path = wallpaper.getSrcPath();

		DownloadManager.getInstance().enqueue(request, bitmapListener);
	}

	/** 类别加载 */
	public final void loadCategoryWallpapers(String category, int pos,
			int count, LoadListener callBack) {

		DownloadRequest request = new DownloadRequest();
		request.tag = callBack;
		// Here the payload is the category string itself rather than a fixed kind name.
		request.payload = category;
		request.url = WallpaperServerClient.getClassListUrl(category,
				pos, count, context);
		request.cacheable = true;

		DownloadManager.getInstance().enqueue(request, categoryListener);

	}

	/** 热件加载 */
	public final void loadHotWallpapers(int pos, int size, LoadListener callBack) {

		DownloadRequest request = new DownloadRequest();
		request.tag = callBack;
		request.payload = "hot";
		request.url = WallpaperServerClient.getHotListUrl(pos, size,
				context);
		request.cacheable = true;

		DownloadManager.getInstance().enqueue(request, hotListener);
	}
}
