/*
 * Runnable that gets the small preview bitmap for one wallpaper, scaled with the given width and
 * height. It tries three sources in order: the stored path, the same path with ".ttfs" changed to
 * ".jpg", and finally a download. A decoded bitmap is put in the store's bitmap cache and the
 * preview-loaded status is posted. A queued download instead reports through the loader's
 * resourceListener.
 */
package com.fentalix.livewallpaper.controler.content;

import android.graphics.Bitmap;

import com.fentalix.controler.tools.a.DownloadManager;
import com.fentalix.controler.tools.a.DownloadRequest;
import com.fentalix.controler.tools.entry.ads.AdManager;

final class SmallPreviewLoadTask implements Runnable {

	private WallpaperLoader broadcaster;
	private final int height;
	private final int width;
	private final Wallpaper wallpaper;
	
	SmallPreviewLoadTask(WallpaperLoader loader, Wallpaper wallpaper, int width, int height) {
			broadcaster = loader;
			this.wallpaper = wallpaper;
			this.width = width;
			this.height = height;
		 }

	@Override
	public final void run() {
		Bitmap bmap = AdManager.decodeFile(this.wallpaper.getSmallPreviewPath(), this.width, this.height);

	    if (bmap == null) {
	    	bmap = AdManager.decodeFile(this.wallpaper.getSmallPreviewPath().replace(".ttfs", ".jpg"), this.width, this.height);
	    
	    	if (bmap != null) {
	            	// The stored path is switched only after the jpg form decodes, so later loads
	            	// open it directly; for example "p/small.ttfs" becomes "p/small.jpg".
	            	this.wallpaper.setSmallPreviewPath(this.wallpaper.getSmallPreviewPath().replace(".ttfs", ".jpg"));
	        	}

	    	if (bmap == null) {
	    		// The download saves to the current small-preview path, which is still the ".ttfs"
	    		// form here because the jpg attempt failed.
	    		DownloadRequest task = new DownloadRequest();
	    		task.tag = "wallpaper_l_pre";
	    		task.payload = this.wallpaper;
	    		task.url = this.wallpaper.getSmallPreviewUrl();
	    		task.cacheable = true;
	    		task.path = this.wallpaper.getSmallPreviewPath();
	    		task.priority = 1;
	    		// Returning here leaves caching and the loaded status to the download listener
	    		// once the file arrives.
	    		DownloadManager.getInstance().enqueue(task, this.broadcaster.resourceListener);
	    		return;
	    	}
	    	
	    	WallpaperStore.getInstance(broadcaster.context).getBitmapCache().put(this.wallpaper, bmap);
	    	WallpaperLoader.postStatus(this.broadcaster,
	    			"lf.wallpaper.wallpaper_l_previer_loaded",
	    			this.wallpaper.getId(), this.wallpaper.getGroupId());
	    	}
	    	else {
	    	WallpaperStore.getInstance(broadcaster.context).getBitmapCache().put(this.wallpaper, bmap);
	    	WallpaperLoader.postStatus(this.broadcaster,
	    			"lf.wallpaper.wallpaper_l_previer_loaded",
	    			this.wallpaper.getId(), this.wallpaper.getGroupId());
	    	}

	    	}
		}
