/*
 * Holds every wallpaper list and the bitmap cache in one process-wide instance, with
 * wallpapersById as the registry that each add method checks first. A known id reuses the
 * registered object, so one Wallpaper instance can sit in several lists and a change to it shows
 * everywhere. Unknown wallpapers are registered, then listed. Setters replace a list wholesale
 * without touching the registry. clear empties everything, cancels all downloads and drops the
 * instance so the next getInstance starts fresh.
 */
package com.fentalix.livewallpaper.controler.content;

import android.content.Context;
import android.support.v4.util.LruCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import com.fentalix.controler.tools.a.DownloadManager;

public final class WallpaperStore {
	private static WallpaperStore instance;
	/**
	 * Maps a wallpaper id to the one shared Wallpaper object for that id.
	 */
	private HashMap wallpapersById = new HashMap();
	private ArrayList collectedWallpapers = new ArrayList();
	private ArrayList hotWallpapers = new ArrayList();
	private ArrayList newWallpapers = new ArrayList();
	private ArrayList groups = new ArrayList();
	/**
	 * Keyed by WallpaperGroup; getGroupWallpapers creates the lists on demand.
	 */
	private HashMap groupWallpapers = new HashMap();
	private ArrayList downloadedWallpapers = new ArrayList();
	private ArrayList searchWallpapers = new ArrayList();
	private LruCache bitmapCache;

	/** 获得实例壁纸 */
	public final ArrayList getSearchWallpapers() {
		return this.searchWallpapers;
	}

	private WallpaperStore() {

		// maxMemory is in bytes, matching BitmapCache.sizeOf; for example, a 96 MB heap limit
		// gives an 8 MB cache.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 12);// 最大运行内存的十二分之一

		this.bitmapCache = new BitmapCache(this, maxMemory);// 位图缓存
	}

	/** 单例 */
	public static WallpaperStore getInstance(Context context) {
		// The context is not used; the store is created lazily on the first call.
		if (instance == null) {
			instance = new WallpaperStore();

		}
		return instance;
	}

	/** 通过名字返回组 */
	public final WallpaperGroup getGroupByName(String name) {

		// Looks up by a temporary group built from the name, so matching relies on
		// WallpaperGroup.equals; returns null when nothing matches.
		WallpaperGroup group = new WallpaperGroup(name);
		int index = groups.lastIndexOf(group);
		return index != -1 ? (WallpaperGroup) groups.get(index) : null;
	}

	public final ArrayList getGroupWallpapers(WallpaperGroup group

	) {
		// A missing group gets an empty list stored and returned, so callers can add to the result
		// directly; a null group is stored under the null key.
		if (this.groupWallpapers.get(group) == null) {
			groupWallpapers.put(group, new ArrayList());
		}
		return (ArrayList) groupWallpapers.get(group);
	}

	public final HashMap getWallpaperMap() {
		return wallpapersById;
	}

	/** 新的添加 */
	public final void addNewWallpaper(Wallpaper wallpaper) {
		// For a known, downloaded id, the stored object takes the server's version, times, source
		// URL, group id and like count, keeping its local status and paths. A repeated add lists
		// the object again, since the list is not checked.
		Wallpaper wp = ((Wallpaper) wallpapersById.get(wallpaper.getId()));
		if (wp != null) {
			if (Wallpaper.Status.DOWNLOADED.equals(wp.getStatus())) {
				wp.setVersion(wallpaper.getVersion());
				wp.setDownloadTime(wallpaper.getDownloadTime());
				wp.setSetTime(wallpaper.getSetTime());
				wp.setSrcUrl(wallpaper.getSrcUrl());
				wp.setGroupId(wallpaper.getGroupId());
				wp.setALike(wallpaper.getALike());
				newWallpapers.add(wp);

			} else {

				newWallpapers.add(wp);
			}
		} else {
			wallpapersById.put(wallpaper.getId(), wallpaper);
			newWallpapers.add(wallpaper);
		}

	}

	public final void putWallpaperIfAbsent(String id, Wallpaper wallpaper) {
		// Registers only: no list is touched, and an existing entry is kept.
		if (wallpapersById.get(id) == null) {
			wallpapersById.put(id, wallpaper);
		}
	}

	public final void setHotWallpapers(ArrayList wallpapers) {
		// Replaces the list reference; the registry is not updated for its items.
		this.hotWallpapers = wallpapers;
	}

	public final void setGroupWallpapers(HashMap map) {
		this.groupWallpapers = map;
	}

	/** 位图缓存 */
	public final LruCache getBitmapCache() {

		return bitmapCache;
	}

	/** 团队添加 */
	public final void addGroupWallpaper(String groupName, Wallpaper wallpaper) {
		// Same merge rule as addNewWallpaper; a name matching no group files the wallpaper under
		// the null key.
		WallpaperGroup group = getGroupByName(groupName);
		Wallpaper wp = (Wallpaper) wallpapersById.get(wallpaper.getId());
		if (wp != null) {
			if (Wallpaper.Status.DOWNLOADED.equals(wp.getStatus())) {
				wp.setVersion(wallpaper.getVersion());
				wp.setDownloadTime(wallpaper.getDownloadTime());
				wp.setSetTime(wallpaper.getSetTime());
				wp.setSrcUrl(wallpaper.getSrcUrl());
				wp.setGroupId(wallpaper.getGroupId());
				wp.setALike(wallpaper.getALike());
				this.getGroupWallpapers(group).add(wp);

			} else {

				getGroupWallpapers(group).add(wp);
			}
		} else {
			wallpapersById.put(wallpaper.getId(), wallpaper);
			getGroupWallpapers(group).add(wallpaper);
		}
	}

	/** 添加热件库 , */
	public final void addHotWallpaper(Wallpaper w) {
		// Same merge rule as addNewWallpaper.
		Wallpaper wp = (Wallpaper) wallpapersById.get(w.getId());
		if (wp != null) {
			if (Wallpaper.Status.DOWNLOADED.equals(wp.getStatus())) {
				wp.setVersion(w.getVersion());
				wp.setDownloadTime(w.getDownloadTime());
				wp.setSetTime(w.getSetTime());
				wp.setSrcUrl(w.getSrcUrl());
				wp.setGroupId(w.getGroupId());
				wp.setALike(w.getALike());
				this.hotWallpapers.add(wp);
			} else {
				this.hotWallpapers.add(wp);
			}
		} else {
			wallpapersById.put(w.getId(), w);
			this.hotWallpapers.add(w);
		}

	}

	public final ArrayList getGroups() {

		return this.groups;
	}

	public final void setDownloadedWallpapers(ArrayList wallpapers) {
		this.downloadedWallpapers = wallpapers;
	}

	public final void addSearchWallpaper(Wallpaper wallpaper) {
		// Same merge rule as addNewWallpaper.
		Wallpaper wp = (Wallpaper) this.wallpapersById.get(wallpaper.getId());
		if (wp != null) {
			if (Wallpaper.Status.DOWNLOADED.equals(wp.getStatus())) {
				wp.setVersion(wallpaper.getVersion());
				wp.setDownloadTime(wallpaper.getDownloadTime());
				wp.setSetTime(wallpaper.getSetTime());
				wp.setSrcUrl(wallpaper.getSrcUrl());
				wp.setGroupId(wallpaper.getGroupId());
				wp.setALike(wallpaper.getALike());
				searchWallpapers.add(wp);

			} else {
				searchWallpapers.add(wp);
			}
		} else {
			wallpapersById.put(wallpaper.getId(), wallpaper);
			searchWallpapers.add(wallpaper);
		}
	}

	/** 返回新壁纸 */
	public final ArrayList getNewWallpapers() {

		return this.newWallpapers;
	}

	public final void setCollectedWallpapers(ArrayList wallpapers) {
		this.collectedWallpapers = wallpapers;
	}
 
	public final void addCollectedWallpaper(Wallpaper wallpaper) {

		Wallpaper wp = (Wallpaper) this.wallpapersById.get(wallpaper.getId());
		if (wp != null) {

			// Unlike the other add methods, duplicates are skipped here.
			if (!this.collectedWallpapers.contains(wp)) {
				this.collectedWallpapers.add(wp);
			}
		} else {

			wallpapersById.put(wallpaper.getId(), wallpaper);
			this.collectedWallpapers.add(wallpaper);
		}
	}

	public final void setNewWallpapers(ArrayList wallpapers) {
		this.newWallpapers = wallpapers;
	}

	public final ArrayList getHotWallpapers() {
		return this.hotWallpapers;
	}

	public final void setGroups(ArrayList groups) {
		this.groups = groups;
	}

	public final void addDownloadedWallpaper(Wallpaper wallpaper) {
		Wallpaper wp = (Wallpaper) wallpapersById.get(wallpaper.getId());
		if (wp != null) {
			// A known id marks the stored object DOWNLOADED before listing it; an unknown one is
			// registered and listed with its status as given.
			if (!this.downloadedWallpapers.contains(wallpaper)) {
				wp.setStatus(Wallpaper.Status.DOWNLOADED);
				this.downloadedWallpapers.add(wp);
			}
		} else {
			wallpapersById.put(wallpaper.getId(), wallpaper);
			downloadedWallpapers.add(wallpaper);
		}
	}

	/** 标记为未下载并从已下载列表中移除 */
	public final void removeDownloadedWallpaper(Wallpaper wallpaper) {
		// Marks the last equal entry UNDOWNLOADED, then removes the first equal entry.
		try {
			((Wallpaper) downloadedWallpapers.get(downloadedWallpapers
					.lastIndexOf(wallpaper)))
					.setStatus(Wallpaper.Status.UNDOWNLOADED);
			downloadedWallpapers.remove(wallpaper);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	public final ArrayList getCollectedWallpapers() {
		return this.collectedWallpapers;
	}

	public final HashMap getGroupWallpapersMap() {
		return this.groupWallpapers;
	}

	public final ArrayList getDownloadedWallpapers() {

		return this.downloadedWallpapers;
	}

	/** 清除 */
	public final void clear() {
		// Inner group lists are emptied before the map is cleared, so anyone still holding one of
		// them sees it empty.
		this.groups.clear();
		Iterator iterator = groupWallpapers.entrySet().iterator();

		while (iterator.hasNext()) {
			@SuppressWarnings("rawtypes")
			Entry entry = (Entry) iterator.next();

			ArrayList value = (ArrayList) entry.getValue();
			if (value != null) {
				value.clear();
			}
		}
		iterator = wallpapersById.entrySet().iterator();

		while (iterator.hasNext()) {
			@SuppressWarnings("rawtypes")
			Entry entry = (Entry) iterator.next();
			entry.getValue();
		}
		wallpapersById.clear();

		groupWallpapers.clear();
		downloadedWallpapers.clear();

		// Also cancels every queued download in the shared DownloadManager.
		DownloadManager.getInstance().cancelAll();
		this.hotWallpapers.clear();
		this.newWallpapers.clear();
		this.collectedWallpapers.clear();
		// The next getInstance builds a new store with a fresh bitmap cache; references to this
		// old store keep working on its emptied lists.
		instance = null;

	}
}
