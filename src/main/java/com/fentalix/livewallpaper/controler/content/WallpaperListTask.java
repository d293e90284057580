/*
 * Runs on the loader's handler: parses a list result and adds every wallpaper to the store's hot
 * list, or broadcasts the outcome with the fixed group id "-3".
 */
package com.fentalix.livewallpaper.controler.content;

import com.fentalix.livewallpaper.controler.network.LoadListener;
import com.fentalix.screensaver.tools.music.MusicXmlParser;

import java.io.InputStream;
import java.util.ArrayList;

final class WallpaperListTask implements Runnable
{
	private WallpaperListCallback owner;
	private final int status;
	private final InputStream stream;
	private final LoadListener listener;
	
	WallpaperListTask(WallpaperListCallback owner, int status, 
			InputStream stream, LoadListener listener)
	{
		this.owner = owner;
		
		this.status = status;
		this.stream = stream;
		this.listener = listener;
	}
	
	public final void run()
	{
		if(0 == status)
		{
			ArrayList<Wallpaper> wallpapers = 
				MusicXmlParser.parseWallpapers(stream); 
			
			if(wallpapers.size() != 0)
			{
				// One beginLoad/endLoad pair covers the whole batch.
				listener.beginLoad();
				
				int size = wallpapers.size();
				for (int i = 0; i < size; i ++)
				{ WallpaperStore.getInstance(owner.owner.context).addHotWallpaper(wallpapers.get(i)); }
				
				listener.endLoad();
			}
			else 
			{
				// An empty result gets endLoad without beginLoad, then the no-more broadcast.
				listener.endLoad();
				owner.owner.sendBroadcast("lf.wallpaper.l_wallpaper_nomore",
						null, "-3");
			}
		}
		else if(13 == status)
		{
			// Statuses 13 and 12 broadcast distinct actions without touching the listener; other
			// nonzero statuses do nothing.
			owner.owner.sendBroadcast("download_err",
				null, "-3"); 
		}
		else if(12 == status)
		{
			owner.owner.sendBroadcast("server_err", 
				null, "-3");
		}
	}
}
