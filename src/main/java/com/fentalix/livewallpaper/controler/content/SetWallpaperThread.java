/*
 * Background job that applies a downloaded wallpaper. It broadcasts set-start, unpacks the
 * wallpaper's zip into the app's local directory, and may wait two seconds before verifying the
 * files with SecretChecker. A pass broadcasts set-finish; a failure deletes the local directory's
 * contents and broadcasts l_wallpaper_check_err. In either case a screen.zip left in the
 * wallpaper's work directory is deleted. The steps match BrowserPreviewThread, except that the
 * target is the local directory rather than the preview directory.
 */
package com.fentalix.livewallpaper.controler.content;

import com.fentalix.controler.tools.entry.EntryFileStore;
import com.fentalix.controler.tools.infor.InforCenter;

import java.io.File;

import lf.wallpaper.view.content.gallery.SecretChecker;

final class SetWallpaperThread extends Thread {

	private LocalWallpaperManager loader;
	private final Wallpaper wallpaper;
	private final boolean waitBeforeSet;
	
	SetWallpaperThread(LocalWallpaperManager loader, Wallpaper wallpaper, boolean waitBeforeSet) {
		this.loader = loader;
		this.wallpaper = wallpaper;
		this.waitBeforeSet = waitBeforeSet;
	}
	
	@Override
	public final void run() {
		String woridDir = WallpaperPaths.getZipPath(this.wallpaper).replace("live.zip", "");
		loader.sendBroadcast("lf.wallpaper.l_wallpaper_set_start", this.wallpaper.getId(), this.wallpaper.getGroupId());
			EntryFileStore.extract(loader.context, WallpaperPaths.getZipPath(this.wallpaper),
					WallpaperPaths.getLocalDir(loader.context), WallpaperPaths
							.getLocalDir(loader.context)
							+ "/" + this.wallpaper.getId());

			if (this.waitBeforeSet) {
				try {
					Thread.sleep(2000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			if (SecretChecker
					.checkSecret(this.wallpaper, WallpaperPaths.getLocalDir(loader.context)))
				loader.sendBroadcast("lf.wallpaper.l_wallpaper_set_finish", this.wallpaper.getId(),this.wallpaper.getGroupId());
			else {
				InforCenter.deleteFiles(loader.context, WallpaperPaths.getLocalDir(loader.context), null);
				loader.sendBroadcast("l_wallpaper_check_err", this.wallpaper.getId(), this.wallpaper.getGroupId());
			}
			File sceenZip = new File(woridDir + "/screen.zip");
			if (sceenZip.exists())
				sceenZip.delete();
	}
}
