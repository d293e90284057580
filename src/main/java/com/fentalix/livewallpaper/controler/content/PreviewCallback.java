/*
 * Turns the status of a preview download into one of two broadcasts carrying the wallpaper's id
 * and group id; the downloaded stream itself is never read here.
 */
package com.fentalix.livewallpaper.controler.content;

import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadRequest;

import java.io.InputStream;

/**
 * Only reports statistics for preview downloads; request.payload must be a Wallpaper.
 */
final class PreviewCallback implements DownloadListener
{
	private WallpaperLoader owner;
	
	PreviewCallback(WallpaperLoader owner)
	{ this.owner = owner; }

	public final void onDownloadOver(int status, DownloadRequest request, InputStream in)
	{
		// A payload that is not a Wallpaper makes this cast throw.
		Wallpaper w = (Wallpaper) request.payload;
		
		if(0 == status)
		{
			owner.sendBroadcast("lf.wallpaper.l_wallpaper_b_previer_loaded", 
					w.getId(), w.getGroupId());
		}
		else if(13 == status)
		{
			// Statuses 13 and 12 share the same error action; any other nonzero status sends
			// nothing.
			owner.sendBroadcast("lf.wallpaper.l_err_wallpaper_b_previer_loaded", 
					w.getId(), w.getGroupId());
		}
		else if(12 == status)
		{
			owner.sendBroadcast("lf.wallpaper.l_err_wallpaper_b_previer_loaded", 
					w.getId(), w.getGroupId());
		}		
	}

	public final void onDownloadRefresh(DownloadRequest request, int length)
	{}

	public final void onDownloadStart(DownloadRequest request)
	{}
}
