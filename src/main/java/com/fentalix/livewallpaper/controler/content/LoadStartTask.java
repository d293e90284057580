/*
 * Runnable that posts the bitmap-load-start status for one wallpaper, with its id and group id,
 * through the owning listener's WallpaperLoader.
 */
package com.fentalix.livewallpaper.controler.content;

final class LoadStartTask implements Runnable {

	private BitmapDownloadListener owner;
	private final Wallpaper wallpaper;

	LoadStartTask(BitmapDownloadListener owner, Wallpaper wallpaper) {
		this.owner = owner;
		this.wallpaper = wallpaper;
	}

	@Override
	public final void run() {
		WallpaperLoader.postStatus(this.owner.loader,
				"lf.wallpaper.l_wallpaper_bitmap_load_start",
				this.wallpaper.getId(), this.wallpaper.getGroupId());
	}
}
