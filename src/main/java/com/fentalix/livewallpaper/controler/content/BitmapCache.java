/*
 * Bounds cached bitmaps by their byte size instead of by entry count.
 */
package com.fentalix.livewallpaper.controler.content;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/** 位图缓存 */
final class BitmapCache extends LruCache {

	BitmapCache(WallpaperStore wallpaperStore, int maxMemory) {
		super(maxMemory);

	}

	@Override
	protected int sizeOf(Object key, Object data) {

		Bitmap bitmap = (Bitmap) data;
		
		// Bytes per row times rows; for example, 400 × 50 = 20000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

}
