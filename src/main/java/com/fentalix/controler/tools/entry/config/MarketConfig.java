package com.fentalix.controler.tools.entry.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 市场过滤开关：清单 meta-data "market_filter"（布尔值，默认 false）。
 */
public final class MarketConfig {
	/**
	 * This stays false until init has run.
	 */
	private static boolean marketFilter;

	public static void init(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data block or missing key leaves the filter off, because getBoolean
			// defaults to false.
			marketFilter = appInfo.metaData != null && appInfo.metaData.getBoolean("market_filter");
		} catch (PackageManager.NameNotFoundException e) {
			marketFilter = false;
		}
	}

	public static boolean isMarketFilterEnabled() {
		return marketFilter;
	}
}
