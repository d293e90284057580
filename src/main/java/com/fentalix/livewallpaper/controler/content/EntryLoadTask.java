/*
 * Parses a finished entry-list download and reports the outcome as a broadcast through the
 * listener's loader. On success, every parsed Wallpaper is registered in the shared WallpaperStore
 * under its id, bracketed by the callback's beginLoad and endLoad. An empty parse skips the
 * callback and broadcasts the no-more status instead.
 */
package com.fentalix.livewallpaper.controler.content;

import java.io.InputStream;
import java.util.ArrayList;

import com.fentalix.livewallpaper.controler.network.LoadListener;
import com.fentalix.screensaver.tools.music.MusicXmlParser;

final class EntryLoadTask implements Runnable {
	private final InputStream inputStream;
	private final int resultCode;
	private WallpaperDownloadListener listener;
	private final LoadListener callback;

	EntryLoadTask(WallpaperDownloadListener listener,
			int resultCode, InputStream stream, LoadListener callback) {

		this.listener = listener;
		this.callback = callback;
		this.resultCode = resultCode;
		inputStream = stream;
	}

	/**
	 * Codes other than 0, 12 and 13 produce neither a broadcast nor a callback.
	 */
	public final void run() {
		// 0：成功；13：下载错误；12：服务器错误
		if (resultCode == 0) {
			ArrayList wallpapers = MusicXmlParser.parseWallpapers(this.inputStream);
			if (wallpapers.size() != 0) {
				callback.beginLoad();
				int i = 0;
				for (int j = wallpapers.size(); i < j; i++) {
					// Existing entries win: a wallpaper already stored under that id keeps its
					// object, so later duplicates in this list are dropped.
					WallpaperStore.getInstance(listener.loader.context)
							.putWallpaperIfAbsent(
									((Wallpaper) wallpapers.get(i)).getId(),
									(Wallpaper) wallpapers.get(i));

				}
				callback.endLoad();
				WallpaperLoader.postStatus(this.listener.loader,
						"l_wallpaper_entry_resource_loaded", null, "-11");

			} else {

				WallpaperLoader.postStatus(this.listener.loader,
						"lf.wallpaper.l_wallpaper_nomore", null, "-11");
			}
		} else if (resultCode == 13) {
		
			WallpaperLoader.postStatus(this.listener.loader,
					"download_err", null, "-11");
		} else if (resultCode == 12) {
		
			WallpaperLoader.postStatus(this.listener.loader,
					"server_err", null, "-11");
		}
	}
}
