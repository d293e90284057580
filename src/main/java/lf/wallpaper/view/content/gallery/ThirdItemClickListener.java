/*
 * Handles a tap on the last cell of one ResourceTypeAdapter row by broadcasting the group at flat
 * index position*3+2; for row 2 that is item 8.
 */
package lf.wallpaper.view.content.gallery;

import android.view.View;

import com.fentalix.livewallpaper.controler.content.WallpaperGroup;

final class ThirdItemClickListener implements View.OnClickListener {
	private ResourceTypeAdapter owner;
	private final int position;
	
	ThirdItemClickListener(ResourceTypeAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		owner.sendResourceTypeChange(((WallpaperGroup) owner.getItem(position * 3 + 2)).getId(),
				((WallpaperGroup) owner.getItem(position * 3 + 2)).getName());
	}
}
