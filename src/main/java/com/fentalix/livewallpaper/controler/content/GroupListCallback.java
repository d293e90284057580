/*
 * Relays a finished group-list download to the owner's handler, so parsing and store updates run
 * on the handler's thread; progress and start events are ignored.
 */
package com.fentalix.livewallpaper.controler.content;

import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadRequest;
import com.fentalix.livewallpaper.controler.network.LoadListener;

import java.io.InputStream;

/**
 * Passes group list results to the handler thread; request.payload must be the group id String.
 */
final class GroupListCallback implements DownloadListener
{
	final WallpaperLoader owner;
	
	GroupListCallback(WallpaperLoader owner)
	{ this.owner = owner; }
	
	public final void onDownloadOver(int status, DownloadRequest request, InputStream in)
	{
		String id = (String) request.payload;
		// The tag must be a LoadListener or the cast throws; a null tag passes through to
		// GroupListTask unchanged.
		LoadListener listener = (LoadListener) request.tag;
		
		owner.handler.post(new GroupListTask(this, status, in, listener, id));
	}
	
	public final void onDownloadRefresh(DownloadRequest request, int lenght)
	{
		
	}
	
	public final void onDownloadStart(DownloadRequest request)
	{
	}
}
