/*
 * Starts update checks on a new thread and reports whether a given wallpaper service is running.
 */
package com.fentalix.livewallpaper.controler.network;

import android.app.ActivityManager;
import android.content.Context;

import com.fentalix.view.tools.anim.AnimListener;

import java.util.List;

/**
 * 
 * 描述：网络相关工具类。
 */
public final class UpdateHelper
{
	private AnimListener animation;
	
	public UpdateHelper()
	{
		animation = null;
	}
	
	public static boolean isServiceRunning(Context context)
	{
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);   
		// Scans at most 60 running services, matching the class name exactly; a service beyond
		// those 60 reads as not running.
		List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(60);   	   
		   
		for (ActivityManager.RunningServiceInfo info : list) 
		{	   			   
			   if("lf.wallpaper.live.core.LiveWallpaperService".equals(info.service.getClassName())) 
			   { return true; }      		   
		}   
		
		return false;   
	}
	
	public final void checkUpdate(Context context)
	{
		// Each call starts a new thread; nothing joins or stops it.
		Thread thread = new Thread(new UpdateChecker(this, context));
		thread.start();
	}
}
