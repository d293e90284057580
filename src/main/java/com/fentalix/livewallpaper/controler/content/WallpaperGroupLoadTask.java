/*
 * Runnable that handles the response of the group-list request. On code 0 it parses the stream,
 * passes the groups to the store only when at least one came back, and posts l_group_loaded. Code
 * 13 posts download_err and code 12 posts server_err. Every status carries the value "-5", and
 * other codes post nothing.
 */
package com.fentalix.livewallpaper.controler.content;

import java.io.InputStream;
import java.util.ArrayList;

import com.fentalix.screensaver.tools.music.MusicXmlParser;

final class WallpaperGroupLoadTask implements Runnable {

	private final int code;
	private StreamCallback owner;
	private final InputStream stream;

	WallpaperGroupLoadTask(StreamCallback owner, int code,
			InputStream inputStream) {
		this.owner = owner;
		this.code = code;
		this.stream = inputStream;
	}

	@Override
	public final void run() {
		if (code == 0) {
			ArrayList wallpaperGroups = MusicXmlParser.parseGroups(this.stream);
			if ((wallpaperGroups != null) && (wallpaperGroups.size() != 0)) {
				WallpaperStore.getInstance(this.owner.owner.context).setGroups(wallpaperGroups);
			}
			WallpaperLoader.postStatus(owner.owner, "lf.wallpaper.l_group_loaded", null, "-5");
		}else if (code == 13) {
			WallpaperLoader.postStatus(owner.owner, "download_err", null, "-5");
		}
		else if (code == 12) {
			WallpaperLoader.postStatus(owner.owner, "server_err", null, "-5");
		}
			
	}
}
