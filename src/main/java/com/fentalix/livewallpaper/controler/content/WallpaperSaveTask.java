/*
 * Runnable that completes a wallpaper download. On code 0 it marks the wallpaper DOWNLOADED,
 * writes its metadata as XML to the path from getDescriptionPath, posts the bitmap-loaded status
 * and adds the wallpaper to the store's downloaded list. Codes 13 and 12 post the same error
 * status, so listeners cannot tell them apart, and other codes do nothing.
 */
package com.fentalix.livewallpaper.controler.content;

import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

final class WallpaperSaveTask implements Runnable {
	private final int code;
	private BitmapDownloadListener owner;
	private final Wallpaper wallpaper;

	WallpaperSaveTask(BitmapDownloadListener owner, int code,
			Wallpaper wallpaper) {
		this.owner = owner;
		this.code = code;
		this.wallpaper = wallpaper;
	}

	@Override
	public final void run() {
		XmlSerializer serializer;
		if (code == 0) {
			wallpaper.setStatus(Wallpaper.Status.DOWNLOADED);
			// This local hides the field but points to the same object, so the attribute reads
			// below match the field.
			Wallpaper wallpaper = this.wallpaper;
			String path = WallpaperPaths.getDescriptionPath(this.wallpaper);
			File xmlFile = new File(path);

			// 写xml解析文件
			xmlFile.getParentFile().mkdirs();
			try {
				xmlFile.createNewFile();

				serializer = Xml.newSerializer();
				// Opened with append set to false, so an existing description is overwritten
				// rather than extended.
				FileOutputStream out = new FileOutputStream(path, false);
				serializer.setOutput(out, "utf-8");
				serializer.startDocument("utf-8", true);
				// The layout is a root "sub" element with one empty child element per field, each
				// holding its value as an attribute; a pay point of 5, for example, is written as
				// paypoint="5".
				serializer.startTag(null, "sub");

				serializer.startTag(null, "prjocet");
				serializer.attribute(null, "id", wallpaper.getId());
				serializer.attribute(null, "groupid", wallpaper.getGroupId());
				// The "name" attribute receives the description, while "icon_title" receives the
				// wallpaper's name.
				serializer.attribute(null, "name", wallpaper.getDescribtion());
				serializer.attribute(null, "icon_title", wallpaper.getName());

				serializer.endTag(null, "prjocet");

				serializer.startTag(null, "author");
				serializer.attribute(null, "authorname", wallpaper.getAuthor());
				serializer.endTag(null, "author");

				serializer.startTag(null, "secretword");
				serializer.attribute(null, "key", wallpaper.getKey());
				serializer.endTag(null, "secretword");

				serializer.startTag(null, "integral");
				serializer.attribute(null, "paypoint",
						String.valueOf(wallpaper.getPayPoint()));
				serializer.endTag(null, "integral");

				serializer.startTag(null, "version");
				serializer.attribute(null, "workversion", wallpaper.getVersion());
				serializer.endTag(null, "version");

				serializer.startTag(null, "capacity");
				serializer.attribute(null, "worksize", wallpaper.getSize());
				serializer.endTag(null, "capacity");

				serializer.startTag(null, "lasttime");
				serializer.attribute(null, "modification", wallpaper.getUpdate());
				serializer.endTag(null, "lasttime");

				serializer.startTag(null, "download");
				serializer.attribute(null, "time",
						String.valueOf(wallpaper.getDownloadTime()));
				serializer.endTag(null, "download");

				serializer.startTag(null, "bgstyle");
				serializer.attribute(null, "stylechange",
						String.valueOf(wallpaper.getBgChangeStyle()));
				serializer.endTag(null, "bgstyle");

				serializer.endTag(null, "sub");
				// endDocument closes any open tags and flushes the serializer's output to the
				// stream.
				serializer.endDocument();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Reached even when writing failed with an IOException, because the catch above only
			// logs.
			WallpaperLoader.postStatus(owner.loader,
					"lf.wallpaper.l_wallpaper_bitmap_loaded",
					this.wallpaper.getId(), this.wallpaper.getGroupId());
			WallpaperStore.getInstance(owner.loader.context).addDownloadedWallpaper(this.wallpaper);
		}else if (code == 13) {
			WallpaperLoader.postStatus(owner.loader,
					"lf.wallpaper.l_err_wallpaper_bitmap_loaded",
					this.wallpaper.getId(), this.wallpaper.getGroupId());
		} else if (code == 12) {
			WallpaperLoader.postStatus(owner.loader,
					"lf.wallpaper.l_err_wallpaper_bitmap_loaded",
					this.wallpaper.getId(), this.wallpaper.getGroupId());
		}
	}
}
