package com.fentalix.livewallpaper.controler.content;

import java.io.InputStream;
import java.util.ArrayList;

import com.fentalix.livewallpaper.controler.network.LoadListener;
import com.fentalix.screensaver.tools.music.MusicXmlParser;

final class WallpaperListLoadTask implements Runnable {

private final LoadListener callback;
private final int code;
private LiveListCallback loader;
private final InputStream stream;

WallpaperListLoadTask(LiveListCallback l, int code1,
                      InputStream stream1, LoadListener listener) {
	this.loader = l;
	this.code = code1;
	this.stream = stream1;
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
				WallpaperStore.getInstance(loader.owner.context).addNewWallpaper((Wallpaper) (wallpapers.get(i)));
			}
				 
			this.callback.endLoad();
		} else {
			this.callback.endLoad();
			WallpaperLoader.postStatus(loader.owner, "lf.wallpaper.l_wallpaper_nomore", null, "-4");
		}

	}else if (code == 13) {
		WallpaperLoader.postStatus(loader.owner, "download_err", null, "-4");
	}
	else if (code == 12) {
		WallpaperLoader.postStatus(loader.owner, "server_err", null, "-4");
	}
}
}
