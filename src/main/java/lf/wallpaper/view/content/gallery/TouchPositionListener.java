/*
 * Stores the x of each touch in the gallery's touchX for ItemClickListener, returning false so
 * normal touch handling continues.
 */
package lf.wallpaper.view.content.gallery;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件，用于壁纸点击定位
 *
 */
final class TouchPositionListener implements View.OnTouchListener {
	private WallpaperGallery owner;
	
	TouchPositionListener(WallpaperGallery owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		owner.touchX = (int) event.getX();
		return false;
	}

}
