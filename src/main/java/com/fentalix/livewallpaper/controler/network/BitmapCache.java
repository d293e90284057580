/*
 * Process-wide registry of FileListCache instances keyed by loader id; the bitmap and file
 * accessors register a loader on first use and delegate the read to its cache, decoding streams
 * with BitmapFactory.
 */
package com.fentalix.livewallpaper.controler.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentalix.controler.tools.FileListCache;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

public final class BitmapCache
{
	private static BitmapCache instance;
	
	private BitmapCache()
	{
		if(null == loaders)
		{loaders = new HashMap();}
	}
	
	/**
	 * Created lazily on the first call; later calls return the same instance.
	 */
	public static BitmapCache getInstance()
	{
		if(null == instance)
			{instance = new BitmapCache();}
		
		return instance;
	}
	
	/**
	 * 通过指定的LOADER读取图片，LOADER未注册时先注册。
	 */
	public final Bitmap getBitmap(String id, int hashcode, String loaderId)
	{
		if(! loaders.containsKey(loaderId))
			{registerLoader(loaderId);}
		
		InputStream in = ((FileListCache) loaders.get(loaderId)).openCachedFile(id, hashcode, loaderId);
		
		// BitmapFactory.decodeStream returns null when the data cannot be decoded.
		return BitmapFactory.decodeStream(in);
	}
	
	public final Bitmap getBitmap(String id, String loaderId)
	{
		if(! loaders.containsKey(loaderId))
			{registerLoader(loaderId);}
		
		InputStream in = ((FileListCache) loaders.get(loaderId)).openFile(id, loaderId);
		
		return BitmapFactory.decodeStream(in);
	}
	
	public final InputStream openStream(String id, String loaderId)
	{
		// Unlike the other accessors this does not register, so loaderId must already be
		// registered.
		return ((FileListCache) loaders.get(loaderId)).openFile(id, loaderId);
	}
	
	public final File getFile(String id, String loaderId)
	{
		if(! loaders.containsKey(loaderId))
		{registerLoader(loaderId);}
	
		return ((FileListCache) loaders.get(loaderId)).extractFile(id, loaderId);
	}
	
	
	
	/**
	 * 注册一个LOADER
	 * @param loaderId
	 */
	public final void registerLoader(String loaderId)
	{	
		// Registering an existing id replaces its cache with a fresh FileListCache.
		if(loaders.containsKey(loaderId))
		{
			loaders.remove(loaderId);
		}
		
		FileListCache cache = new FileListCache(loaderId);
		loaders.put(loaderId, cache);
	}
	
	
	/**
	 * 存储所有LOADER的HASHMAP
	 */
	private HashMap loaders;
}
