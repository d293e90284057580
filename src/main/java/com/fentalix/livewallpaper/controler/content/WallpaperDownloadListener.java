/*
 * Bridges a download callback to wallpaper entry loading: when a download ends, its status, stream
 * and request tag go into an EntryLoadTask that is posted through the loader's handler. Start and
 * progress events are ignored.
 */
package com.fentalix.livewallpaper.controler.content;

import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadRequest;
import com.fentalix.livewallpaper.controler.network.LoadListener;

import java.io.InputStream;

final class WallpaperDownloadListener implements DownloadListener {

	final WallpaperLoader loader;

	WallpaperDownloadListener(WallpaperLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void onDownloadOver(int status, DownloadRequest req, InputStream is) {
		// The request's tag must be a LoadListener or null, or this cast throws.
		loader.handler.post(new EntryLoadTask(this, status, is, (LoadListener) req.tag));
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest req, int progress) {
	}

	@Override
	public final void onDownloadStart(DownloadRequest req) {
	}

}
