package com.fentalix.livewallpaper.controler.content;

final class LoadStartTask implements Runnable {

	private BitmapDownloadListener loader;
	private final Wallpaper wallpaper;

	LoadStartTask(BitmapDownloadListener c, Wallpaper wallpaper) {
		loader = c;
		this.wallpaper = wallpaper;
	}

	@Override
	public final void run() {
		WallpaperLoader.postStatus(this.loader.loader,
				"lf.wallpaper.l_wallpaper_bitmap_load_start",
				this.wallpaper.getId(), this.wallpaper.getGroupId());
	}
}
