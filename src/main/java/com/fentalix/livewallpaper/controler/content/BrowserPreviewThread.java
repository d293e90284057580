/*
 * Background job that unpacks a wallpaper's zip into the shared preview directory and may first
 * wait two seconds before checking the result with SecretChecker. A pass broadcasts the
 * browse-finished action, sending the wallpaper id as "id" and the group id as "value". A failure
 * empties the preview directory and broadcasts l_wallpaper_check_err. In both cases, a screen.zip
 * left in the wallpaper's work directory is deleted.
 */
package com.fentalix.livewallpaper.controler.content;

import com.fentalix.controler.tools.entry.EntryFileStore;
import com.fentalix.controler.tools.infor.InforCenter;

import java.io.File;

import lf.wallpaper.view.content.gallery.SecretChecker;

final class BrowserPreviewThread extends Thread {

	private LocalWallpaperManager loader;
	private final Wallpaper wallpaper;
	private final boolean waitBeforeCheck;
	
	BrowserPreviewThread(LocalWallpaperManager loader, Wallpaper wallpaper, boolean waitBeforeCheck) {
		this.loader = loader;
		this.wallpaper = wallpaper;
		this.waitBeforeCheck = waitBeforeCheck;
	}
	@Override
	public final void run() {
		String scrPreDir = WallpaperPaths.getZipPath(wallpaper).replace("live.zip", "");
			EntryFileStore.extract(loader.context, WallpaperPaths.getZipPath(this.wallpaper),
					WallpaperPaths.getPreviewDir(), WallpaperPaths
							.getPreviewDir()
							+ "/" + this.wallpaper.getId());

			if (this.waitBeforeCheck) {
				try {
					Thread.sleep(2000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			if (SecretChecker.checkSecret(this.wallpaper, WallpaperPaths.getPreviewDir()))
				loader.sendBroadcast("lf.wallpaper.l_wallpaper_browser_finish", this.wallpaper.getId(),this.wallpaper.getGroupId());
			else {
				// The whole preview directory is cleared, so files that failed the check are not
				// left behind for display.
				InforCenter.deleteFiles(loader.context, WallpaperPaths.getPreviewDir(), null);
				loader.sendBroadcast("l_wallpaper_check_err", this.wallpaper.getId(), this.wallpaper.getGroupId());
			}
			File sceenZip = new File(scrPreDir + "/screen.zip");
			if (sceenZip.exists())
				sceenZip.delete(); }
}
