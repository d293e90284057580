/*
 * Posts each finished group download to the owner's handler as a WallpaperGroupLoadTask, carrying
 * only the status and stream.
 */
package com.fentalix.livewallpaper.controler.content;

import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadRequest;

import java.io.InputStream;

final class StreamCallback implements DownloadListener
{
	final WallpaperLoader owner;
	
	StreamCallback(WallpaperLoader owner)
	{ this.owner = owner; }
	
	public final void onDownloadOver(int status, DownloadRequest request, InputStream in)
	{
		// The request is dropped here, so the task cannot see its tag or payload.
		owner.handler.post(new WallpaperGroupLoadTask(this, status, in));
	}
	
	public final void onDownloadRefresh(DownloadRequest request, int lenght)
	{
		
	}
	
	public final void onDownloadStart(DownloadRequest request)
	{
	}
}
