package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 入口管理器：负责入口数据的加载、缓存、调起与释放，并通过广播通知加载结果。
 */
public final class EntryHub {
	protected static int requiredNetworkType = 1;
	
	protected static boolean enabled = false;

	private static EntryHub instance;

	public static String storageFolder = "love_phone";

	EntryFilter entryFilter;

	EntryCache entryStore;

	Context context;

	public static String ACTION_ENTRY_LOADED = "com.fentalix.entry.LOADED_ENTRY_DATA";

	public static String ACTION_LAZY_CONTENT_LOADED = "com.fentalix.entry.LOADED_LAZYENTRY_CONTENT";

	public static String ACTION_DOWNLOAD_ERROR = "com.fentalix.entry.LOADED_DOWNLOAD_ERR";
	
	public static String ACTION_BATCH_IMAGE_REST = "com.fentalix.entry.BATCH_IMAGE_REST";
	
	public static String ACTION_NO_NET = "com.fentalix.entry.LOADED_NONET";
	
	public static String ACTION_ENTRY_IMAGE_LOADED = "com.fentalix.entry.LOADED_ENTRY_IMAGE";
	
	// 为广播动作追加随机后缀
	static {
		String suffix = String.valueOf(new Random().nextLong());
		ACTION_ENTRY_LOADED += suffix;
		ACTION_LAZY_CONTENT_LOADED += suffix;
		ACTION_DOWNLOAD_ERROR += suffix;
		ACTION_BATCH_IMAGE_REST += suffix;
		ACTION_NO_NET += suffix;
		ACTION_ENTRY_IMAGE_LOADED += suffix;
	}
	
	protected final Uri resolveUri(String source) {
		Uri uri = null;
		if(source.startsWith("asset")) {
			String filepath = source.split("asset_")[1];
			if(filepath.startsWith("file://")) {
				uri = Uri.parse(filepath);
			} else {
				uri = Uri.parse("file://assets" + (TextUtils.indexOf(filepath, '/') == 0 ? filepath : "/" + filepath));
			}
		} else if(source.startsWith("sd")) {
			uri = EntryImageUtil.buildSdUri(source.split("sd_")[1]);
		} else {
			uri = EntranceDownloadCallback.buildEntranceUri(context, source);
		}
		return uri;
	}

	boolean autoLoad = true;

	ConcurrentHashMap pendingEntries = new ConcurrentHashMap();

	private EntryHub(Context context) {
		this.context = context;
		entryStore = new EntryCache(this.context);
		entryFilter = new EntryFilter(this.context);
	}

	public static EntryHub getInstance(Context context) {
		if (instance == null) {
			instance = new EntryHub(context);
		}
		return instance;
	}
	
	static void sendEntryLoaded(EntryHub hub, String uri, boolean isAsync) {
		Intent intent = new Intent();
		intent.setAction(ACTION_ENTRY_LOADED);
		intent.putExtra("uri", uri);
		hub.context.sendBroadcast(intent);
	}
	
	public final EntryCache getEntryStore() {
		return entryStore;
	}

	public final ArrayList buildEntries(String entryId, int templateId) {
		ArrayList entries = null;
		if(templateId == -1) { // 已经准备好了
			entries = (ArrayList) pendingEntries.get(entryId);
		} else { // 构建入口
			entries = new ArrayList();
		    ParseableIntent parseableIntent = new ParseableIntent();
		    Entry entry = new Entry();
			switch(templateId) {
			case 0:
				parseableIntent.putExtra("ad_id", entryId);
				parseableIntent.setMatch("EntryMatcherBobo");
				entry.setIntent(parseableIntent);
				break;
			case 1:
				parseableIntent.putExtra("ad_id", entryId);
				parseableIntent.putExtra("show_type", "image");
				parseableIntent.setMatch("EntryMatcherMyAds");
				entry.setIntent(parseableIntent);
				break;
			}
			entries.add(entry);
		}
		return entries;
	}

	public final void openEntry(Context context, Entry entry) {
		EntryMatcher matcher = EntryFilter.createMatcher(this.context, entry);
		if (matcher != null) {
			matcher.goTo(context, entry);
		}
	}
	
	public final void prefetch(Entry entry) {
		if(entry != null) {
			Thread thread = new Thread(new EntryImageTask(this, entry));
			thread.start();
		}
	}
	
	/**
	 * 在工作线程中加载指定key的入口数据。
	 * 
	 * @param key
	 */
	public final void load(String key) {
		loadInThread(key, false);
	}
	
	/**
	 * 利用列表构建自定义的入口数据，预加载到缓存中。
	 * 
	 * @param entries
	 */
	public final void preloadList(ArrayList entries) {
		if(entries != null) {
			Thread thread = new Thread(new EntryMatchTask(this, entries));
			thread.start();
		}
	}
	
	private void loadInThread(String key, boolean isAsync) {
		EntryLoadTask loadTask = new EntryLoadTask(this, key, isAsync);
		Thread thread = new Thread(loadTask);
		thread.setName("入口工作线程");
		thread.start();
	}

	/**
	 * 在工作线程中加载指定key的入口数据。
	 * 
	 * @param key
	 */
	public final void loadWithBroadcast(String key) {
		loadInThread(key, true);
	}
	
	/**
	 * 释放入口的所有资源
	 */
	public final void releaseAll() {
		for (Iterator i = pendingEntries.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			ArrayList oldEntries = (ArrayList) pendingEntries.remove(key);
			if (oldEntries != null) {
				int j = 0;
				for(int s = oldEntries.size(); j < s; j++) {
					((Entry) oldEntries.get(j)).release();
				}

			}
		}
		entryStore.releaseAll();
		EntryCleaner.releaseImages();
		EntryCleaner.releaseTasks();
	}
	
	/**
	 * 在后台线程中批量加载key对应的入口图片。
	 */
	public final void batchLoadImages(String key, int timeout) {
		Thread thread = new ImageCacheThread(this, key, 6);
		thread.setName("batchImageLoad");
		thread.start();
	}
	
	public final void discard(String key) {
		ArrayList oldEntries = (ArrayList) pendingEntries.remove(key);
		if (oldEntries != null) {
			int j = 0;
			for(int s = oldEntries.size(); j < s; j++) {
				((Entry) oldEntries.get(j)).release();
			}
		}
		ArrayList cachedEntries = entryStore.takeEntries(key);
		if(cachedEntries != null) {
			int i = 0;
			for(int x = cachedEntries.size(); i < x; i++) {
				Entry entry = (Entry) cachedEntries.get(i);
				entry.release();
			}
		}
	}
}
