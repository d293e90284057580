package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fentalix.controler.tools.entry.EntryCleaner;
import com.fentalix.controler.tools.entry.ParseableIntent;
import com.fentalix.controler.tools.util.PayConfig;

import java.io.File;

/**
 * 入口条目：服务器列表中的一项（id、文字、图片、状态，以及指明匹配器的意图）。
 */
public class Entry {
	/**
	 * The id starts as "" rather than null.
	 */
	private String id = "";
	private String parentId;
	private String text;
	private int status;
	/**
	 * A new entry always has an intent. Only setIntent can replace it.
	 */
	private ParseableIntent intent = new ParseableIntent();
	private Uri image;
	/** 图片的网络地址，EntryMatcher 直接读取 */
	String imageUrl;
	/** 已解码图片的文件路径 */
	private String imagePath;

	public Entry() {
	}

	public ParseableIntent getIntent() {
		return intent;
	}

	public void setIntent(ParseableIntent intent) {
		this.intent = intent;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getHttpImage() {
		return imageUrl;
	}

	public void setHttpImage(String url) {
		this.imageUrl = url;
	}

	public Uri getImage() {
		return image;
	}

	public void setImage(Uri image) {
		this.image = image;
	}

	/** 本地图片文件：列表id下以图片地址的md5命名 */
	private File getImageFile(Context context) {
		// The path depends on parentId and the md5 of imageUrl, so a changed address points at a
		// different file.
		return new File(EntryMatcher.getImageSavePath(context, parentId, PayConfig.md5(imageUrl)));
	}

	public boolean imageIsExist(Context context) {
		// A null address counts as no image, and no path is computed.
		return imageUrl != null && getImageFile(context).exists();
	}

	/** 已下载的图片，没有则返回 null */
	public Bitmap getExistImage(Context context) {
		if (!imageIsExist(context)) {
			return null;
		}
		// The path is recorded so release() knows which decoded image to free.
		imagePath = getImageFile(context).getPath();
		return EntryCleaner.getImage(imagePath);
	}

	/** 已下载的图片；没有则在后台线程下载（完成后广播 ACTION_ENTRY_IMAGE_LOADED）并返回 null */
	public Bitmap getRealImage(final Context context) {
		Bitmap image = getExistImage(context);
		if (image == null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Each call that finds no file starts its own thread.
					new DefaultEntryMatcher(context).match(Entry.this, false);
				}
			}).start();
		}
		return image;
	}

	public void updateData(Context context) {
		// This runs on the calling thread, unlike the download in getRealImage.
		new DefaultEntryMatcher(context).match(this, true);
	}

	public void updateImage(Context context) {
		// The decoded copy is released before its file is deleted, so the old picture is not
		// served again.
		EntryCleaner.releaseImage(getImageFile(context).getPath());
		getImageFile(context).delete();
		new DefaultEntryMatcher(context).match(this, false);
	}

	/** 释放已解码的图片（需要时从文件重新解码） */
	public void release() {
		// There is nothing to release until getExistImage has found a file.
		if (imagePath != null) {
			EntryCleaner.releaseImage(imagePath);
		}
	}
}
