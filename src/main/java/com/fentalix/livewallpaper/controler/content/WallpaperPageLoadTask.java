/*
 * Runnable that handles one page of search results. On code 0 it parses the stream and adds each
 * wallpaper to the store's search list, between beginLoad and endLoad. An empty page posts
 * l_wallpaper_nomore. Code 13 posts download_err and code 12 posts server_err, both with the value
 * "-10".
 */
package com.fentalix.livewallpaper.controler.content;

import java.io.InputStream;
import java.util.ArrayList;

import com.fentalix.controler.tools.a.DownloadRequest;
import com.fentalix.livewallpaper.controler.network.LoadListener;
import com.fentalix.screensaver.tools.music.MusicXmlParser;

final class WallpaperPageLoadTask implements Runnable {

	private final int code;
	private ResultCallback owner;
	private final DownloadRequest task;
	private final InputStream stream;

	WallpaperPageLoadTask(ResultCallback owner, int code,
			DownloadRequest task, InputStream stream) {
		this.owner = owner;
		this.code = code;
		this.task = task;
		this.stream = stream;
	}

	@Override
	public final void run() {
		if (code == 0) {
			// The listener travels in the request's tag, so whoever queues the search must store a
			// LoadListener there. Unlike the list task, an empty page calls neither beginLoad nor
			// endLoad.
			LoadListener callback = (LoadListener) this.task.tag;
			ArrayList wallpapers = MusicXmlParser.parseWallpapers(stream);
			if (wallpapers.size() != 0) {
				int size = wallpapers.size();

				callback.beginLoad();
				for (int i=0; i<size; i++) {
					WallpaperStore.getInstance(owner.owner.context).addSearchWallpaper((Wallpaper) (wallpapers.get(i)));
				}
				
				callback.endLoad();	
			} else {
				WallpaperLoader.postStatus(owner.owner, "lf.wallpaper.l_wallpaper_nomore", null, "-10");
			}
		}else if (code == 13) {
			WallpaperLoader.postStatus(owner.owner, "download_err", null, "-10");
		}
		else if (code == 12) {
			WallpaperLoader.postStatus(owner.owner, "server_err", null, "-10");
		}
	}
}
