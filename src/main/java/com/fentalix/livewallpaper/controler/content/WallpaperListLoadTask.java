/*
 * Runnable that handles one page of the wallpaper list. On code 0 it parses the stream and adds
 * each wallpaper to the store's new list, between the listener's beginLoad and endLoad calls. An
 * empty page calls only endLoad and then posts l_wallpaper_nomore. Code 13 posts download_err and
 * code 12 posts server_err. All statuses carry the value "-4", and other codes do nothing.
 */
package com.fentalix.livewallpaper.controler.content;

import java.io.InputStream;
import java.util.ArrayList;

import com.fentalix.livewallpaper.controler.network.LoadListener;
import com.fentalix.screensaver.tools.music.MusicXmlParser;

final class WallpaperListLoadTask implements Runnable {

private final LoadListener callback;
private final int code;
private LiveListCallback owner;
private final InputStream stream;

WallpaperListLoadTask(LiveListCallback owner, int code,
                      InputStream stream, LoadListener listener) {
	this.owner = owner;
	this.code = code;
	this.stream = stream;
	this.callback = listener;
}

@Override
public final void run() {
	if (code == 0) {
		ArrayList wallpapers = MusicXmlParser.parseWallpapers(stream);
		if (wallpapers.size() != 0) {
			int size = wallpapers.size();

			this.callback.beginLoad();
			for (int i=0; i<size; i++) {
				WallpaperStore.getInstance(owner.owner.context).addNewWallpaper((Wallpaper) (wallpapers.get(i)));
			}
				 
			this.callback.endLoad();
		} else {
			this.callback.endLoad();
			WallpaperLoader.postStatus(owner.owner, "lf.wallpaper.l_wallpaper_nomore", null, "-4");
		}

	}else if (code == 13) {
		WallpaperLoader.postStatus(owner.owner, "download_err", null, "-4");
	}
	else if (code == 12) {
		WallpaperLoader.postStatus(owner.owner, "server_err", null, "-4");
	}
}
}
