/*
 * Builds the storage paths for wallpaper resources, caches and installs under a base directory on
 * external storage; the paths that embed a wallpaper id go through resolve, which rejects ids that
 * would leave their directory.
 */
package com.fentalix.livewallpaper.controler.content;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class WallpaperPaths
{
	/**
	 * Read once when the class loads; later storage changes are not picked up.
	 */
	private static String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/love_phone/wallpaper";
	
	public static String getResourceDir()
	{ return baseDir + "/res" + "/live_wallpaper/"; }
	
	public static String getLocalDir(Context context)
	{ return context.getFilesDir().toString() + "/live_wallpaper"; }
	
	public static String getCachedBigPreview(Wallpaper wallpaper)
	{ return resolve(getCacheDir() + "/live_wallpaper/", wallpaper.getId(), "/big.ttfs"); }
	
	public static String getPreviewDir()
	{ return baseDir + "/.preview"; }
	
	public static String getCachedSmallPreview(Wallpaper wallpaper)
	{ return resolve(getCacheDir() + "/live_wallpaper/", wallpaper.getId(), "/small.ttfs"); }
	
	public static String getInstallDir()
	{ 
		String dir = "";
		// Falls back to the data directory when external storage does not exist.
		if (Environment.getExternalStorageDirectory().exists())
		{ dir = Environment.getExternalStorageDirectory().getAbsolutePath() 
			+ "/love_phone/.livewallpaperinstall/"; }
		else
		{ dir = Environment.getDataDirectory().getAbsolutePath() 
			+ "/love_phone/.livewallpaperinstall/"; }
		
		return dir; 
	}
	
	public static String getZipPath(Wallpaper wallpaper)
	{ return resolve(getResourceDir(), wallpaper.getId(), "/live.zip"); }

	public static String getBigImagePath(Wallpaper wallpaper) {
		return resolve(getResourceDir(), wallpaper.getId(), "/big.ttfs");
	}

	public static String getDescriptionPath(Wallpaper wallpaper) {
		return resolve(getResourceDir(), wallpaper.getId(), "/description.xml");
	}

	/**
	 * Joins dir, id and name, then compares canonical forms: with id "42" and name "/live.zip" the
	 * result is dir + "42/live.zip", while id "../x" canonicalises outside dir and throws
	 * IllegalArgumentException, as does any IOException while canonicalising.
	 */
	private static String resolve(String dir, String id, String name)
	{
		String path = dir + id + name;
		try
		{
			String base = new File(dir).getCanonicalPath() + File.separator;
			if (!new File(path).getCanonicalPath().startsWith(base))
			{ throw new IllegalArgumentException("Invalid wallpaper id: " + id); }
		}
		catch (IOException e)
		{ throw new IllegalArgumentException("Invalid wallpaper id: " + id); }
		return path;
	}

	private static String getCacheDir()
	{return baseDir + "/cache"; }
	
}
