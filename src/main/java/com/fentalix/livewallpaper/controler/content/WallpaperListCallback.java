/*
 * Relays a finished list download to the owner's handler as a WallpaperListTask, so parsing and
 * store inserts run on the handler's thread; progress and start events are ignored.
 */
package com.fentalix.livewallpaper.controler.content;

import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadRequest;
import com.fentalix.livewallpaper.controler.network.LoadListener;

import java.io.InputStream;

final class WallpaperListCallback implements DownloadListener
{
	final WallpaperLoader owner;
	
	WallpaperListCallback(WallpaperLoader owner)
	{ this.owner = owner; }
	
	public final void onDownloadOver(int status, DownloadRequest request, InputStream in)
	{
		// request.tag must be a LoadListener, otherwise the cast throws.
		LoadListener listener = (LoadListener) request.tag;
		
		// Neither the request nor its payload reaches the task.
		owner.handler.post(new WallpaperListTask(this, status, in, listener));
	}
	
	public final void onDownloadRefresh(DownloadRequest request, int lenght)
	{
		
	}
	
	public final void onDownloadStart(DownloadRequest request)
	{
	}
}
