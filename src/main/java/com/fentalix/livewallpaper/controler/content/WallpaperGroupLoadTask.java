package com.fentalix.livewallpaper.controler.content;

import java.io.InputStream;
import java.util.ArrayList;

import com.fentalix.screensaver.tools.music.MusicXmlParser;

final class WallpaperGroupLoadTask implements Runnable {

	private final int code;
	private StreamCallback loader;
	private final InputStream stream;

	WallpaperGroupLoadTask(StreamCallback callback, int resId,
			InputStream inputStream) {
		this.loader = callback;
		this.code = resId;
		this.stream = inputStream;
	}

	@Override
	public final void run() {
		if (code == 0) {
			ArrayList wallpaperGroups = MusicXmlParser.parseGroups(this.stream);
			if ((wallpaperGroups != null) && (wallpaperGroups.size() != 0)) {
				WallpaperStore.getInstance(this.loader.owner.context).setGroups(wallpaperGroups);
			}
			WallpaperLoader.postStatus(loader.owner, "lf.wallpaper.l_group_loaded", null, "-5");
		}else if (code == 13) {
			WallpaperLoader.postStatus(loader.owner, "download_err", null, "-5");
		}
		else if (code == 12) {
			WallpaperLoader.postStatus(loader.owner, "server_err", null, "-5");
		}
			
	}
}
