package com.fentalix.controler.tools.update;

import android.content.Context;

import com.fentalix.controler.tools.a.DownloadManager;
import com.fentalix.controler.tools.a.DownloadRequest;
import com.fentalix.controler.tools.io.StorageDirSelector;
import com.fentalix.livewallpaper.controler.network.UpdateChecker;

/**
 * 版本更新：对照更新文件检查新版本，下载新版本 APK
 */
public final class UpdateManager {

	/**
	 * One listener is shared by all checks and downloads; it is read when a check or download
	 * starts, so set it first.
	 */
	private static UpdateListener listener;

	public static void setListener(UpdateListener l) {
		listener = l;
	}

	/** 在线程中检查更新文件中元素 key 的版本号 */
	public static void checkUpdate(Context context, String key) {
		new Thread(new UpdateChecker(context, key, listener)).start();
	}

	/** 下载 APK，完成后安装 */
	public static void download(Context context, String url) {
		DownloadRequest request = new DownloadRequest();
		request.tag = "apk_update";
		request.url = url;
		// The file name is the URL after its last '/'. For example, ".../files/app.apk" is saved
		// as "<download dir>/app.apk". A URL without '/' is used whole.
		request.path = new StorageDirSelector().getDownloadDir(context) + "/"
				+ url.substring(url.lastIndexOf('/') + 1);
		DownloadManager.getInstance().enqueue(request,
				new UpdateDownloadListener(context, listener));
	}
}
