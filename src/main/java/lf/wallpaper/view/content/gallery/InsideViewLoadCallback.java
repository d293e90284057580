/*
 * Load listener tied to one gallery position: when a load begins it broadcasts the
 * "lw_inside_view_load" action with that position's group id in the "value" extra, and it does
 * nothing when the load ends.
 */
package lf.wallpaper.view.content.gallery;

import android.content.Intent;

import com.fentalix.livewallpaper.controler.content.WallpaperGroup;
import com.fentalix.livewallpaper.controler.network.LoadListener;

final class InsideViewLoadCallback implements LoadListener {
	private WallpaperGallery owner;
	private final int position;
	
	InsideViewLoadCallback(WallpaperGallery owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void beginLoad() {
		Intent intent = new Intent();
		intent.setAction("lw_inside_view_load");
		intent.putExtra("value", ((WallpaperGroup) owner.getItem(position)).getId());
		owner.getContext().sendBroadcast(intent);
	}

	@Override
	public final void endLoad() {
		
	}
	
}
