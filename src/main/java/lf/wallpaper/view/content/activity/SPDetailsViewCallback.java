/*
 * Gallery callback for the wallpaper preview. When scrolling settles, the selected wallpaper is
 * shown. A released touch toggles the message table for that index unless the touch belonged to
 * the parent.
 */
package lf.wallpaper.view.content.activity;

import com.fentalix.view.tools.view.GalleryCallback;

// 壁纸预览切换事件监听
final class SPDetailsViewCallback implements GalleryCallback {
	private SPDetailsActivity activity;
	
	SPDetailsViewCallback(SPDetailsActivity act) {
		activity = act;
	}
	
	@Override
	public final void onSettled() {
		activity.showWallpaper(activity.getSelectedWallpaper());
	}

	@Override
	public final void onTouchReleased(boolean isParent, int index) {
		if (!isParent)
			SPDetailsActivity.toggleMessageTable(activity, index);
	}
	
}
