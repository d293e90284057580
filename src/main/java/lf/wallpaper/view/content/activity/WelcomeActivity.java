/*
 * Splash activity that starts analytics and content loads, counts launches and chooses the next
 * screen. Progress advances through addLoadedProgressCount, which is called by the local-wallpaper
 * broadcast and by onAdInitOver. The target and its extras come from the ad engine's mode first
 * and otherwise from the versiontype meta-data. An unrecognized value stops the launch with an
 * exception.
 */
package lf.wallpaper.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fentalix.controler.tools.AudioTool;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.adsdk.wrapper.DaEngine;
import com.fentalix.adsdk.wrapper.AdInitListener;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.view.WelcomeViewManagerReceiver;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import lf.wallpaper.view.content.welcome.BaseWelcomeActivity;

public class WelcomeActivity extends BaseWelcomeActivity implements AdInitListener{

	/**
	 * Counts one load step when local wallpapers finish loading. It is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver loadedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("lf.wallpaper.local_l_wallpaper_loaded".equals(intent.getAction())) {
				addLoadedProgressCount();
			}
		}
	};

	@Override
	public void onAdInitOver(String adChannelId) {
		addLoadedProgressCount();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);
		DataCollector.getInstance(this).reportStart();
		setLongTime(6000);
		
		// Default target with no extras. Every branch at the end of onCreate, except the throwing
		// one, sets it again with a bundle.
		setGoToClass("lf.wallpaper.view.content.activity.MainActivity", null);
		// The count of two lines up with the two callers of addLoadedProgressCount in this class.
		setLoadProgressCount(2);
		
		
		
		AudioTool.loadEntries(this, new String[] { "777" });
		AudioTool.loadEntries(this, new String[] { "999" });
		EntryHub.getInstance(this).load("30");
		IntentFilter welcomeFilter = new IntentFilter(EntryHub.ACTION_ENTRY_LOADED);
		welcomeFilter.addAction(EntryHub.ACTION_LAZY_CONTENT_LOADED);
		// Registered on the application context, so it is tied to the process rather than to this
		// activity.
		getApplicationContext().registerReceiver(new WelcomeViewManagerReceiver(), welcomeFilter);
		AudioTool.loadEntries(this, new String[] { "34" });
		
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("lf.wallpaper.local_l_wallpaper_loaded");
		registerReceiver(loadedReceiver, filter);
		
		WallpaperManager.getInstance(getApplicationContext()).loadAssetWallpapers(getApplicationContext());
		
		
		SharedPreferences sp = getSharedPreferences("about_xml", MODE_PRIVATE);
		// Launch counter: it reads the stored count (0 if absent), adds one and writes it back
		// with commit, so a stored 4 becomes 5.
		int wallpaper_open_time = sp.getInt("wallpaper_open_time", 0);
		wallpaper_open_time++;
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("wallpaper_open_time", wallpaper_open_time);
		editor.commit();
		// This activity is passed in both arguments; as an AdInitListener it can receive
		// onAdInitOver.
		DaEngine.getInstance(this).init(this, this);
		
		/** 获取Android配置文件中的VersionType字段 **/
		String versionType = null;
		ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(this.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			// If the package lookup throws, versionType stays null, and the chain below throws
			// unless mode three is on.
			versionType = bundle.getString("versiontype");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		/***********************************************************
		 * 以versionType字段的设置值依次表示精品单版本、本地兼容版本、分类兼容版本、
		 *                          最新兼容版本、最热兼容版本
		 **********************************************************/
		Bundle bundle = new Bundle();
		bundle.putString("comFromClass", "welcome_activity");
		// Mode three takes priority over versiontype and opens MainActivity with comOpenClass
		// tab_new_resource.
		if (DaEngine.getInstance(this).isModeThree()) {
			bundle.putString("comOpenClass", "tab_new_resource");
			setGoToClass("lf.wallpaper.view.content.activity.MainActivity", bundle);
		} else if ("singleversion".equals(versionType)) {
			// 单版本入口
			bundle.putString("comOpenClass", "sp_detail");
			bundle.putBoolean("com.spdetail.init",true);
			bundle.putString("com.resource.type", "-2");
			// singleversion is the only value that routes elsewhere: to DetailBroadCast with type
			// -2 and the init flag.
			setGoToClass("lf.wallpaper.view.content.activity.DetailBroadCast", bundle);
		} else if ("localcompositive".equals(versionType)) {
			// 优先加载本地模块
			bundle.putString("comOpenClass", "tab_local_resource");
			setGoToClass("lf.wallpaper.view.content.activity.MainActivity", bundle);
		} else if ("typecompositive".equals(versionType)) {
			// 优先分类模块
			bundle.putString("comOpenClass", "tab_combain_resource");
			setGoToClass("lf.wallpaper.view.content.activity.MainActivity", bundle);
		} else if ("newcompositive".equals(versionType)) {
			// 优先最新模块
			bundle.putString("comOpenClass", "tab_new_resource");
			setGoToClass("lf.wallpaper.view.content.activity.MainActivity", bundle);
		} else if ("hotcompositive".equals(versionType)) {
			// 优先最热模块
			bundle.putString("comOpenClass", "tab_hot_resource");
			setGoToClass("lf.wallpaper.view.content.activity.MainActivity", bundle);
		} else {
			// Any other value, null included, throws here and ends onCreate.
			throw new RuntimeException("很抱歉，在AndroidManifest.xml中的versionType"
					+ "的值匹配不符合要求!");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(loadedReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		MobclickAgent.onResume(this);
		
		// Runs on every resume, not only the first.
		DaEngine.getInstance(this).refreshPoints(this);
	}

}
