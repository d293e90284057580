/*
 * Runnable that marks one wallpaper as DOWNLOADING and posts the bitmap-load-progress status. The
 * wallpaper id goes in the "id" slot and the progress as text in the "value" slot, so 42 is sent
 * as "42".
 */
package com.fentalix.livewallpaper.controler.content;

final class ProgressTask implements Runnable {

	private final int progress;
	private BitmapDownloadListener owner;
	private final Wallpaper wallpaper;

	ProgressTask(BitmapDownloadListener owner, Wallpaper wallpaper, int progress) {
		this.owner = owner;
		this.wallpaper = wallpaper;
		this.progress = progress;
	}

	@Override
	public final void run() {
		wallpaper.setStatus(Wallpaper.Status.DOWNLOADING);
		WallpaperLoader.postStatus(owner.loader, "lf.wallpaper.l_wallpaper_bitmap_load_progress", wallpaper.getId(), String.valueOf(progress));
	}
}
