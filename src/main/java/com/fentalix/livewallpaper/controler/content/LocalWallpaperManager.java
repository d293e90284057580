/*
 * Handles wallpapers already on the device. It rebuilds the store's downloaded list from the
 * resource directory, deletes a wallpaper's files, and finds and uninstalls other packages listed
 * under the install directory. Results go out as broadcasts. scanInstalledPackages fills
 * packageNames and uninstallPackages walks that list, so the scan must run first. Both need the
 * Context constructor, because the no-argument constructor leaves the context and the list null.
 */
package com.fentalix.livewallpaper.controler.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.screensaver.tools.music.MusicXmlParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;

public class LocalWallpaperManager {
	/**
	 * Package-visible so that AssetWallpaperLoader, BrowserPreviewThread and SetWallpaperThread
	 * can send broadcasts and reach the store with it.
	 */
	Context context;
	private ArrayList packageNames;

	public LocalWallpaperManager() {

	}

	public LocalWallpaperManager(Context c) {
		this.packageNames = new ArrayList();
		this.context = c;
	}

	/**
	 * Adds the "id" and "value" extras only when they are not null; per-wallpaper events pass the
	 * group id as the value.
	 */
	final void sendBroadcast(String action, String id, String value) {
		Intent intent = new Intent();
		intent.setAction(action);
		if (id != null) {
			intent.putExtra("id", id);
		}
		if (value != null) {
			intent.putExtra("value", value);
		}
		this.context.sendBroadcast(intent);
	}

// 读取本地已下载的壁纸
	public final void loadLocalWallpapers() {
		// Each subdirectory of the resource directory is one wallpaper, and the subdirectory name
		// is used as its id. The directory is created if absent, so the first run just finds
		// nothing.
		File repos = new File(WallpaperPaths.getResourceDir());

		// 创建文件
		if (!repos.exists()) {
			repos.mkdirs();
		}

		String[] wallParentDir = repos.list();

		for (int i = 0; i < wallParentDir.length; i++) {
			File wallpaperDir = new File(repos.getPath() + "/" + wallParentDir[i]);
			String[] items = wallpaperDir.list();
			if (items != null) {
				Wallpaper wallpaper = null;
				String[] flags = new String[2];

				for (String item : items) {
					if (item.endsWith(".xml")) {
						// Whatever the xml entry is called, the file parsed is description.xml; if
						// it is missing the entry is skipped and the xml flag stays unset.
						try {
							// 解析壁纸目录中的 description.xml
							wallpaper = MusicXmlParser.parseWallpaper(new FileInputStream(new File(wallpaperDir.getAbsoluteFile() + "/description.xml")), wallParentDir[i]);

							wallpaper.setSmallPreviewPath(WallpaperPaths.getCachedSmallPreview(wallpaper));
							wallpaper.setBigPreviewPath(WallpaperPaths.getCachedBigPreview(wallpaper));
							wallpaper.setSrcPath(WallpaperPaths.getZipPath(wallpaper));
							wallpaper.setStatus(Wallpaper.Status.DOWNLOADED);

							flags[0] = "xml";
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							continue;
						}
					}
					if (item.endsWith("zip")) {
						flags[1] = "zip";
					}

					// Example: items [live.zip, description.xml] set the zip flag first and the
					// xml flag second, so the wallpaper is added on the second entry; a directory
					// holding only the xml is never added.
					if ((wallpaper != null) && (flags[0] != null) && (flags[1] != null)) {
						// 保存下载的壁纸
						WallpaperStore.getInstance(this.context).addDownloadedWallpaper(wallpaper);
					}
				}
			}
		}

		// Sent even when no wallpaper was found, so listeners learn that the scan has ended.
		sendBroadcast("lf.wallpaper.local_l_wallpaper_loaded", null, null);
	}

	public final void uninstallPackages(Activity activity) {
		// Opens one system uninstall screen per collected name and immediately deletes that name's
		// entry under the install directory, without waiting for the user's choice.
		Iterator it = packageNames.iterator();
		while (it.hasNext()) {
			String packageName = (String) it.next();
			Uri packageUri = Uri.fromParts("package", packageName, null);
			Intent uninstallIntent = new Intent("android.intent.action.DELETE", packageUri);
			activity.startActivity(uninstallIntent);
			File file = new File(WallpaperPaths.getInstallDir() + packageName);
			file.delete();
		}
	}

	public final boolean deleteWallpaper(Wallpaper wallpaper) {
		boolean flag = true;
		// The wallpaper's directory is its zip path with "live.zip" removed. When that directory
		// is absent, the error action is broadcast and false is returned.
		File file = new File(WallpaperPaths.getZipPath(wallpaper).replace("live.zip", ""));

		// 删除改壁纸中的所有内容
		if (file.exists()) {
			// Contents go first because File.delete only removes an empty directory.
			InforCenter.deleteFiles(context, WallpaperPaths.getZipPath(wallpaper).replace("live.zip", ""), null);
			file.delete();
			sendBroadcast("lf.wallpaper.l_wallpaper_deleted", wallpaper.getId(), wallpaper.getGroupId());
			// 移除指定壁纸
			WallpaperStore.getInstance(this.context).removeDownloadedWallpaper(wallpaper);
			flag = true;
		} else {
			sendBroadcast("lf.wallpaper.local_l_err_wallpaper_deleted", wallpaper.getId(), wallpaper.getGroupId());
			flag = false;
		}

		return flag;
	}

	public final boolean scanInstalledPackages() {
		boolean flag = false;
		// This app's own entry is created first and then skipped. Every other entry whose name
		// getPackageInfo resolves is collected. For an unknown name getPackageInfo throws
		// NameNotFoundException, which ends the loop inside the catch, so later entries are not
		// checked.
		File file = new File(WallpaperPaths.getInstallDir() + context.getPackageName());

		if (!file.exists()) {
			file.mkdirs();
		}

		String[] packageLists = new File(WallpaperPaths.getInstallDir()).list();
		if (packageLists != null) {
			try {
				for (int i = 0; i < packageLists.length; i++) {
					if ((!this.context.getPackageName().equals(packageLists[i])) && (this.context.getPackageManager().getPackageInfo(packageLists[i], 0) != null)) {
						packageNames.add(packageLists[i]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The result reflects the whole list, which this class never clears, so names from earlier
		// scans count too.
		if (packageNames.size() != 0) {
			flag = true;
		} else {
			flag = false;
		}

		return flag;
	}
}
