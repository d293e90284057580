package com.fentalix.livewallpaper.controler.content;

final class ProgressTask implements Runnable {

	private final int progress;
	private BitmapDownloadListener loader;
	private final Wallpaper wallpaper;

	ProgressTask(BitmapDownloadListener c, Wallpaper wallpaper, int value) {
		loader = c;
		this.wallpaper = wallpaper;
		progress = value;
	}

	@Override
	public final void run() {
		wallpaper.setStatus(Wallpaper.Status.DOWNLOADING);
		WallpaperLoader.postStatus(loader.loader, "lf.wallpaper.l_wallpaper_bitmap_load_progress", wallpaper.getId(), String.valueOf(progress));
	}
}
