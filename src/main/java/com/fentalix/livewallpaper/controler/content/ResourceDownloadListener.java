/*
 * Handles finished preview-resource downloads. A success hands the stream and the request's
 * Wallpaper to a PreviewLoadTask on a new thread. Download and server errors are broadcast with
 * the wallpaper's id and group id. Start and progress events are ignored.
 */
package com.fentalix.livewallpaper.controler.content;

import android.content.Intent;

import java.io.InputStream;

import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadRequest;

/** 保存壁纸 */
final class ResourceDownloadListener implements DownloadListener {

	final WallpaperLoader loader;

	ResourceDownloadListener(WallpaperLoader dataLoader) {

		loader = dataLoader;
	}

	@Override
	public void onDownloadStart(DownloadRequest request) {
	}

	@Override
	public void onDownloadRefresh(DownloadRequest request, int progress) {
	}

	@Override
	public void onDownloadOver(int code, DownloadRequest request,
			InputStream stream) {

		Wallpaper wallpaper = (Wallpaper) request.payload;
		// 0：成功；13：下载错误；12：服务器错误
		if (code == 0) {

			// A new thread keeps the stream handling off the thread that reports completion.
			new Thread(new PreviewLoadTask(this, stream, wallpaper)).start();

		} else if (code == 13) {
		
			Intent localIntent = new Intent();
			localIntent.setAction("download_err");
			if (wallpaper.getId() != null) {
				localIntent.putExtra("id", wallpaper.getId());
			}
			if (wallpaper.getGroupId() != null) {
				// The group id travels under the "value" key, matching the id/value extras that
				// WallpaperLoader.sendBroadcast uses.
				localIntent.putExtra("value", wallpaper.getGroupId());
			}
			this.loader.context.sendBroadcast(localIntent);

		} else if (code == 12) {
		
			Intent localIntent = new Intent();
			localIntent.setAction("server_err");
			if (wallpaper.getId() != null) {
				localIntent.putExtra("id", wallpaper.getId());
			}
			if (wallpaper.getGroupId() != null) {
				localIntent.putExtra("value", wallpaper.getGroupId());
			}
			this.loader.context.sendBroadcast(localIntent);
		}
	}
}
