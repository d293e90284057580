/*
 * Hands each finished page download to the owner's handler as a WallpaperPageLoadTask; progress
 * and start events are ignored.
 */
package com.fentalix.livewallpaper.controler.content;

import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadRequest;

import java.io.InputStream;

final class ResultCallback implements DownloadListener
{
	final WallpaperLoader owner;
	
	ResultCallback(WallpaperLoader owner)
	{
		super();
		this.owner = owner;
	}

	public final void onDownloadOver(int status, DownloadRequest request, InputStream in)
	{
		// Unlike the other callbacks it passes the whole request on, leaving every field read to
		// the task.
		owner.handler.post(new WallpaperPageLoadTask(this, status, request, in));
	}
	
	public final void onDownloadRefresh(DownloadRequest request, int length)
	{}
	
	public final void onDownloadStart(DownloadRequest request)
	{}
}
