package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 入口列表的后台刷新（磁盘缓存超过24小时的服务器列表在线程中重新下载）与入口地址工具。
 */
public final class EntryImageUtil {
	EntryCache loader;

	String key;

	Uri uri;

	private EntryCleaner cleaner;

	public EntryImageUtil(EntryCleaner cleaner, Context context, String key) {
		EntryHub hub = EntryHub.getInstance(context);
		this.cleaner = cleaner;
		this.loader = hub.getEntryStore();
		this.key = key;
		this.uri = hub.resolveUri(key);
	}

	public final void execute() {
		// Only http entry addresses are refreshed, and only while the cached list is stale. Any
		// other scheme never starts a thread.
		if ("http".equals(uri.getScheme()) && loader.isCacheStale(key)) {
			EntryLoadThread thread = new EntryLoadThread(this);
			// The thread is added to the cleaner before it is started.
			cleaner.addTask(thread);
			thread.start();
		}
	}

	/** sd卡上的路径 */
	public static Uri buildSdUri(String path) {
		// The path is relative to the external storage root. For example, "a/b.png" gives a file
		// URI under that root.
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), path));
	}

	public static Uri getImageUri(String path) {
		return Uri.fromFile(new File(path));
	}

	public static Uri getImageUri(File file) {
		return Uri.fromFile(file);
	}

	/** 入口列表的服务器地址 */
	public static Uri buildUrl(Context context, String id) {
		return EntranceDownloadCallback.buildEntranceUri(context, id);
	}
}
