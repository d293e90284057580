/*
 * Runs on the loader's handler: parses a group-list result into WallpaperStore under the group id,
 * or broadcasts the outcome tagged with that id.
 */
package com.fentalix.livewallpaper.controler.content;

import com.fentalix.livewallpaper.controler.network.LoadListener;
import com.fentalix.screensaver.tools.music.MusicXmlParser;

import java.io.InputStream;
import java.util.ArrayList;

final class GroupListTask implements Runnable
{
	private GroupListCallback owner;
	private final LoadListener listener;
	private final int status;
	private final InputStream stream;
	private final String groupId;

	GroupListTask(GroupListCallback owner, int status, 
			InputStream stream, LoadListener listener, String groupId)
	{
		this.owner = owner;
		
		this.status = status;
		this.stream = stream;
		this.listener = listener;
		this.groupId = groupId;
	}
	
	public final void run()
	{
		if(0 == status)
		{
			ArrayList<Wallpaper> wallpapers = 
				MusicXmlParser.parseWallpapers(stream); 

			// The listener brackets the whole batch, not each wallpaper.
			if(wallpapers.size() != 0)
			{				
				listener.beginLoad();
				
				int size = wallpapers.size();
				for (int i = 0; i < size; i ++)
				{ WallpaperStore.getInstance(owner.owner.context).addGroupWallpaper(groupId, wallpapers.get(i)); }
				
				listener.endLoad();
			}
			else 
			{
				// An empty result gets endLoad with no matching beginLoad, then the no-more
				// broadcast for this group.
				listener.endLoad();
				owner.owner.sendBroadcast("lf.wallpaper.l_wallpaper_nomore",
						null, groupId);
			}
		}		
		else if(13 == status)
		{
			// Statuses 13 and 12 broadcast distinct actions without touching the listener; other
			// nonzero statuses do nothing.
			owner.owner.sendBroadcast("download_err",
				null, groupId); 
		}
		else if(12 == status)
		{
			owner.owner.sendBroadcast("server_err", 
				null, groupId);
		}
	}
}
