/*
 * Passes each download event for a wallpaper image to the loader's main-looper handler, wrapping
 * the request's Wallpaper payload in a task. The handling therefore runs on the main thread rather
 * than on whatever thread calls these methods.
 */
package com.fentalix.livewallpaper.controler.content;

import java.io.InputStream;

import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadRequest;

final class BitmapDownloadListener implements DownloadListener {
	final WallpaperLoader loader;

	BitmapDownloadListener(final WallpaperLoader wallpaperLoader) {
		loader = wallpaperLoader;
	}

	public final void onDownloadStart(DownloadRequest request) {
		
		Wallpaper wp = (Wallpaper) request.payload; 
		
		this.loader.handler.post(new LoadStartTask(this, wp));

	}

	public final void onDownloadOver(int code, DownloadRequest request,
			InputStream stream) {
		

		Wallpaper wp = (Wallpaper) request.payload;
	
		// Only the result code and wallpaper reach the save task; the stream is not passed on.
		this.loader.handler.post(new WallpaperSaveTask(this, code, wp));

	}

	public final void onDownloadRefresh(DownloadRequest request, int progress) {
	

		Wallpaper wp = (Wallpaper) request.payload;
		this.loader.handler.post(new ProgressTask(this, wp, progress));

	}
}
