package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fentalix.controler.tools.entry.config.MarketConfig;
import com.fentalix.controler.tools.entry.match.DefaultEntryMatcher;
import com.fentalix.controler.tools.entry.match.Entry;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 入口数据缓存器，管理两层缓存。第一层缓存为内存缓存，把入口数据放到内存中。
 * 第二层缓存为磁盘缓存，为了避免频繁从网上加载数据，对每一天
 * 更新一次的入口数据进行磁盘缓存。
 * 
 *  <p>数据结构：<ul><li>入口数据以 key为键放入到哈希表中，值为该key所对应的入口数据集</li></ul></p>
 *
 */
public class EntryCache {
	private ConcurrentHashMap entryMap;

	private Context context;

	private EntryFileStore cacheStore;
	
	private String marketName;
	
	private boolean filterByMarket;
	
	private Object lock;

	public EntryCache() {}

	/**
	 * 构造入口数据缓存器，必须提供一个上下文对象
	 * 
	 * @param context
	 */
	public EntryCache(Context context) {
		entryMap = new ConcurrentHashMap();
		lock = new Object();
		MarketConfig.init(context);
		filterByMarket = MarketConfig.isMarketFilterEnabled();
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			String marketName = bundle != null
					 ? bundle.getString("market") != null ? bundle.getString("market") : Integer.toString(bundle.getInt("market")) 
									 : "";
			this.marketName = marketName.trim();
		} catch (PackageManager.NameNotFoundException e) {
		}
		this.context = context;
		cacheStore = new EntryFileStore(this.context);
		
		SharedPreferences sp = context.getSharedPreferences("lf_entry", Context.MODE_PRIVATE);
		long usedVersion = sp.getLong("use_version", 0);
		if(usedVersion != 201L) {
			cacheStore.clear();
			sp.edit().putLong("use_version", 201L).commit();
		}
	}

	/**
	 * 获得指定key 下的入口数据，不会删除当前的入口数据
	 */
	public final ArrayList getEntries(String key) {
		return (ArrayList) entryMap.get(key);
	}

	/**
	 * 释放所有入口资源。
	 */
	public final void releaseAll() {
		for (Iterator i = entryMap.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			ArrayList oldEntries = (ArrayList) entryMap.remove(key);
			if (oldEntries != null) {
				int j = 0;
				for(int s = oldEntries.size(); j < s; j++) {
					((Entry) oldEntries.get(j)).release();
				}

			}
		}
		
	}
	
	protected final void matchEntry(Entry entry) {
		if(entry != null) {
			new DefaultEntryMatcher(context).match(entry, false);
		}
	}

	/**
	 * 加载远程入口数据，仅当无缓存或缓存过期的情况下才进行重新下载。
	 */
	public final void loadFromRemote(String key, EntryUriStream uri) throws IOException {
		synchronized(lock) {
			boolean localCache = cacheStore.getFile(key).exists();
			boolean expired = localCache ? (cacheStore.getFile(key).lastModified() + 24 * 60 * 60 * 1000 
					< System.currentTimeMillis()) : true;
			if(expired) {
				InputStream inStream = uri.openStream(context);
				cacheStore.write(key, inStream);
			} 
			InputStream cacheInputStream = cacheStore.read(key);
			this.storeEntries(key, cacheInputStream);
		}
	}
	
	public final void storeEntries(String key, InputStream cacheInputStream) {
		ArrayList entries = EntryXmlParser.parseEntries(context, cacheInputStream, key);
		int i = 0;
		int j = entries.size();
		for(; i < j; i++) {
			Entry entry = (Entry) entries.get(i);
			ParseableIntent intent = entry.getIntent();
			if(intent != null) {
				String markets = intent.getStringExtra("market");
				markets = markets != null ? markets.trim() : null;
				boolean matched = markets != null && (markets.equals(marketName) || markets.equals("all"));
				if(filterByMarket && !matched) {
					entries.remove(i);
					j--;
					i--;
				}
			}
		}
		entryMap.put(key, entries);
	}

	/**
	 * 根据key清除key对应的入口数据，包括内存中的和磁盘缓存的。
	 */
	public final boolean removeEntries(String key) {
		entryMap.remove(key);
		return cacheStore.delete(key);
	}

	/**
	 * 获取指定key下载的入口数据。使用后会删除当前的入口数据
	 */
	public final ArrayList takeEntries(String key) {
		return (ArrayList) entryMap.remove(key); 
	}

	/**
	 * 判断是否有缓存
	 */
	public final boolean hasCache(String key) {
		return cacheStore.exists(key);
	}
	
	/**
	 * 检查缓存是否过期，一般用来手动判断缓存是否需要重新刷新！
	 */
	public final boolean isCacheStale(String key) {
		return cacheStore.getFile(key).lastModified() + 24 * 60 * 60 * 1000 < System.currentTimeMillis();
	}
}
