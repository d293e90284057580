package com.fentalix.livewallpaper.controler.content;

import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadRequest;
import com.fentalix.livewallpaper.controler.network.LoadListener;

import java.io.InputStream;

/**
 * Posts the new list result to the owner's handler as a WallpaperListLoadTask.
 */
final class LiveListCallback implements DownloadListener
{
	final WallpaperLoader owner;
	
	LiveListCallback(WallpaperLoader owner)
	{ this.owner = owner; }
	
	public final void onDownloadOver(int status, DownloadRequest request, InputStream in)
	{
		// request.tag must be a LoadListener, otherwise the cast throws.
		LoadListener listener = (LoadListener) request.tag;
		
		owner.handler.post(new WallpaperListLoadTask(this, status, in, listener));
	}
	
	public final void onDownloadRefresh(DownloadRequest request, int lenght)
	{
		
	}
	
	public final void onDownloadStart(DownloadRequest request)
	{
	}
}
