/*
 * Decodes a downloaded preview stream into a bitmap, caches it against its Wallpaper in the
 * store's bitmap cache, and announces the preview by broadcast.
 */
package com.fentalix.livewallpaper.controler.content;

import android.graphics.Bitmap;

import com.fentalix.controler.tools.entry.ads.AdManager;

import java.io.InputStream;

final class PreviewLoadTask implements Runnable
{
	private ResourceDownloadListener owner;
	private final InputStream stream;
	private final Wallpaper wallpaper;
	
	PreviewLoadTask(ResourceDownloadListener owner, InputStream stream, Wallpaper wallpaper)
	{
		this.owner = owner;
		
		this.stream = stream;
		this.wallpaper = wallpaper;
	}
	
	public final void run()
	{
		Bitmap preview = AdManager.decodeStream(stream, -1, -1);

		// A failed decode skips caching, but the broadcast below still fires.
		if(preview != null)
		{ WallpaperStore.getInstance(owner.loader.context).getBitmapCache()
			.put(wallpaper, preview); }

		owner.loader.sendBroadcast("lf.wallpaper.wallpaper_l_previer_loaded", wallpaper.getId(), wallpaper.getGroupId());
	}
}
