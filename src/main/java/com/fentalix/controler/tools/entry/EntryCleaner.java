package com.fentalix.controler.tools.entry;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 入口资源清理器：记录各列表的 hash，持有解码后的入口图片和后台刷新线程，以便统一释放。
 */
public final class EntryCleaner {
	private static EntryCleaner instance;

	/**
	 * Static and shared by every instance; each is locked on itself.
	 */
	private static final HashMap images = new HashMap();

	private static final ArrayList tasks = new ArrayList();

	/**
	 * Per instance and guarded by the instance lock.
	 */
	private final HashMap hashes = new HashMap();

	public static synchronized EntryCleaner getInstance() {
		if (instance == null) {
			instance = new EntryCleaner();
		}
		return instance;
	}

	/**
	 * 记录列表的 hash；hash 变化时释放该列表已解码的图片。
	 */
	public synchronized void putHash(String listId, String hash) {
		Object old = hashes.put(listId, hash);
		// A first hash, or an unchanged one, keeps the images. A changed hash drops every image
		// whose path contains "/.entrydata/<listId>/images/".
		if (old != null && !old.equals(hash)) {
			synchronized (images) {
				for (Iterator i = images.keySet().iterator(); i.hasNext();) {
					if (((String) i.next()).contains("/.entrydata/" + listId + "/images/")) {
						i.remove();
					}
				}
			}
		}
	}

	/** 解码并缓存本地图片文件 */
	public static Bitmap getImage(String path) {
		synchronized (images) {
			Bitmap bitmap = (Bitmap) images.get(path);
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeFile(path);
				// A failed decode is not cached, so the next call tries again.
				if (bitmap != null) {
					images.put(path, bitmap);
				}
			}
			return bitmap;
		}
	}

	public static void releaseImage(String path) {
		synchronized (images) {
			images.remove(path);
		}
	}

	public static void releaseImages() {
		synchronized (images) {
			images.clear();
		}
	}

	void addTask(Thread task) {
		synchronized (tasks) {
			tasks.add(task);
		}
	}

	public static void releaseTasks() {
		synchronized (tasks) {
			for (Object task : tasks) {
				((Thread) task).interrupt();
			}
			tasks.clear();
		}
	}
}
