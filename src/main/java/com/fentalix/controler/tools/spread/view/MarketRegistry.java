/*
 * Ranks installed app stores for the share feature. On first getInstance it queries launcher
 * activities, matches them against nine fixed store packages, and files each installed store under
 * an Integer taken from one of two maps in the share config. Both maps are TreeMaps, so
 * getMarketPackage and getAltMarketPackage return the installed package with the smallest non-zero
 * key. clearCache is a separate static teardown of several other singletons and uses no registry
 * state.
 */
package com.fentalix.controler.tools.spread.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.util.LruCache;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.spread.model.ShareConfig;
import com.fentalix.adsdk.wrapper.DaEngine;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.view.ShareConfigLoader;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MarketRegistry {

	/**
	 * targets is keyed by values from altIdMap and altTargets by values from idMap. TreeMap keeps
	 * keys in ascending order, which sets the priority.
	 */
	private Map targets;
	private Map altTargets;

	private static MarketRegistry instance;
	private Context context;

	public MarketRegistry() {
	}

	private MarketRegistry(final Context context) {
		this.context = context;
		// 加载已安装且在分享配置中包含的应用市场
		loadMarkets();
	}

	/**
	 * 注册目标包
	 */
	private void registerTarget(final ShareConfig config, final int marketId,
			final TargetApp target) {
		// Example: if altIdMap maps 3 to 2 and 9 to 1 and both stores are installed, targets
		// becomes {1: store 9, 2: store 3}. A market with no entry is skipped. Two markets mapped
		// to the same value overwrite each other, and the last match in resolve order wins.
		Integer altId = (Integer) config.getAltIdMap().get(marketId);
		if (altId != null)
			targets.put(altId, target);
		Integer id = (Integer) config.getIdMap().get(marketId);
		if (id != null)
			altTargets.put(id, target);

	}

	/**
	 * The registry is built once and keeps its first context, so stores installed or removed
	 * afterwards are not reflected.
	 */
	public static MarketRegistry getInstance(final Context context) {
		if (instance == null)
			instance = new MarketRegistry(context);
		return instance;
	}

	/**
	 * Resets the wallpaper manager, uploads collected data when online, releases entry resources,
	 * destroys the ad engine and evicts the wallpaper bitmap cache, in that order.
	 */
	public static void clearCache(Context context) {
		WallpaperManager.getInstance(context.getApplicationContext())
				.resetInstance();

		DataCollector.getInstance(context).uploadIfOnline();
		EntryHub.getInstance(context).releaseAll();
		// Exceptions from the ad engine are ignored so the rest of the teardown still runs.
		try {
			DaEngine.getInstance(context).destroy();
		} catch (Exception e) {
		}
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
		LruCache bmpCache = wallpaperManager.getBitmapCache();
		if (bmpCache != null)
			bmpCache.evictAll();

		try {
			DaEngine.getInstance(context).destroy();
		} catch (Exception e) {
		}
	}

	/**
	 * 加载已安装且在分享配置中包含的应用市场
	 */
	private void loadMarkets() {
		// Fresh maps are created on each load, so entries never carry over.
		targets = new TreeMap();
		altTargets = new TreeMap();

		// 加载原始的分享配置
		ShareConfig config = ShareConfigLoader.load(context);

		// ---开始配置市场列表---
		TargetApp app_qihu_360 = new TargetApp(this, "com.qihoo.appstore");// 360

		TargetApp app_baidu = new TargetApp(this, "com.hiapk.marketpho");// 百度

		TargetApp app_tencent = new TargetApp(this, "com.tencent.android.qqdownloader");// 应用宝

		TargetApp app_gfan = new TargetApp(this, "com.mappn.gfan");// 机锋

		TargetApp app_wandoujia = new TargetApp(this, "com.wandoujia.phoenix2");// 豌豆荚

		TargetApp app_shoujizhushou_baidu = new TargetApp(this, "com.baidu.appsearch");// 百度手机助手

		TargetApp app_anzhuo = new TargetApp(this, "cn.goapk.market");// 安智市场

		TargetApp app_yingyonghui = new TargetApp(this, "com.yingyonghui.market");// 应用汇

		TargetApp app_googleplay = new TargetApp(this, "com.android.vending");// GP

		// 循环遍历出已加载的市场
		PackageManager pm = context.getPackageManager();

		// Querying MAIN/LAUNCHER means only stores with a launcher activity count as installed.
		Intent mainIntent = new Intent();
		mainIntent.setAction(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List resolveInfos = pm.queryIntentActivities(mainIntent, 0);

		// The market numbers 1 to 9 passed below are the keys looked up in the config maps. A
		// package listed under several launcher activities registers again with the same result.
		for (int i = 0; i < resolveInfos.size(); i++) {
			ResolveInfo info = (ResolveInfo) resolveInfos.get(i);

			String packageName = info.activityInfo.packageName;

			if (packageName.equals(app_qihu_360.packageName))// 已安装360
				registerTarget(config, 1, app_qihu_360);
			if (packageName.equals(app_baidu.packageName))// 已安装百度
				registerTarget(config, 2, app_baidu);
			if (packageName.equals(app_tencent.packageName))// 已安装应用宝
				registerTarget(config, 3, app_tencent);
			if (packageName.equals(app_gfan.packageName))// 已安装机锋
				registerTarget(config, 4, app_gfan);
			if (packageName.equals(app_wandoujia.packageName))// 已安装豌豆荚
				registerTarget(config, 5, app_wandoujia);
			if (packageName.equals(app_shoujizhushou_baidu.packageName))// 已安装百度手机助手
				registerTarget(config, 6, app_shoujizhushou_baidu);
			if (packageName.equals(app_anzhuo.packageName))// 已安装安智市场
				registerTarget(config, 7, app_anzhuo);
			if (packageName.equals(app_yingyonghui.packageName))// 已安装应用汇
				registerTarget(config, 8, app_yingyonghui);
			if (packageName.equals(app_googleplay.packageName))// 已安装GP
				registerTarget(config, 9, app_googleplay);
		}
	}

	/**
	 * 得到安卓手机上优先安装的市场
	 */
	public final String getAltMarketPackage() {
		String result = null;

		// Walks keys in ascending order and returns the first entry whose key is not 0. For
		// example, keys {0, 2, 5} yield the store filed under 2, and an empty map yields null.
		if (altTargets.size() != 0) {
			Iterator it = altTargets.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				// 得到第一个安装市场
				if ((int) entry.getKey() != 0) {
					result = ((TargetApp) entry.getValue()).packageName;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * 得到安卓手机上优先安装的市场
	 */
	public final String getMarketPackage() {
		String result = null;

		// Same ranking as getAltMarketPackage, but over the map filled from altIdMap.
		if (targets.size() != 0) {
			Iterator it = targets.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				// 得到第一个安装市场
				if ((int) entry.getKey() != 0) {
					result = ((TargetApp) entry.getValue()).packageName;
					break;
				}
			}
		}

		return result;
	}
}
