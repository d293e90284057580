/*
 * Runs on its own thread to register the wallpaper packages bundled as zip files in the root of
 * the app's assets, then starts the scan of downloaded wallpapers. Each zip's id is its name
 * without ".zip", so "rain.zip" gives "rain". The zip is unpacked into that wallpaper's work
 * directory, and its description.xml is parsed into a Wallpaper. Both preview paths are set to the
 * jpg form of the big image, and the wallpaper is flagged as an asset and added to the store's
 * collected list.
 */
package com.fentalix.livewallpaper.controler.content;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.fentalix.controler.tools.util.ZipUtils;
import com.fentalix.screensaver.tools.music.MusicXmlParser;

final class AssetWallpaperLoader extends Thread {

	private final Context context;
	private LocalWallpaperManager loader;

	AssetWallpaperLoader(LocalWallpaperManager loader, Context c) {
		this.loader = loader;
		this.context = c;
	}

	@Override
	public final void run() {
		try {
			for (String fileName : this.context.getResources().getAssets()
					.list("")) {
				Wallpaper wallpaper;

				if (fileName.endsWith("zip")) {
					File zipFile = new File(fileName);

					wallpaper = new Wallpaper();
					wallpaper.setId(zipFile.getName().replace(".zip", ""));
					String workDir = WallpaperPaths.getZipPath(wallpaper).replace("live.zip", "");
					
					// 未解压过的资源包先从 assets 解压
					if (!new File(workDir + "description.xml").exists()) {
						ZipUtils.unzipAssets(this.loader.context, workDir,
								"assets/" + zipFile.getName());
					}
					wallpaper = MusicXmlParser.parseWallpaper(new FileInputStream(new File(workDir + "description.xml")), wallpaper.getId());
					wallpaper.setSmallPreviewPath(WallpaperPaths.getBigImagePath(wallpaper).replace("ttfs", "jpg"));
					wallpaper.setBigPreviewPath(WallpaperPaths.getBigImagePath(wallpaper).replace("ttfs", "jpg"));
					
					wallpaper.setAssets(true);
					WallpaperStore.getInstance(this.loader.context).addCollectedWallpaper(wallpaper);
				}
			}
		} catch (IOException e) {
			loader.sendBroadcast("lf.wallpaper.local_l_err_wallpaper_loaded", "本地文件加载失败", null);
			e.printStackTrace();
		}

		// Runs after the loop completes or after an IOException is caught, so local wallpapers
		// still load when an asset fails.
		loader.loadLocalWallpapers();
	}
}
