/*
 * Opens WPClassActivity for the group at this gallery position, passing the group's id under
 * "com.resource.type" and its name under "network_name".
 */
package lf.wallpaper.view.content.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentalix.livewallpaper.controler.content.WallpaperGroup;

import lf.wallpaper.view.content.activity.WPClassActivity;

/**
 * 打开众多壁纸监听
 *
 */
final class OpenClassClickListener implements View.OnClickListener {
	private WallpaperGallery owner;
	private final int position;
	
	OpenClassClickListener(WallpaperGallery owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.getContext(), WPClassActivity.class);
		// Both values come from the group looked up at click time, not from the group present when
		// the listener was created.
		Bundle mainBundle = new Bundle();
		mainBundle.putString("com.resource.type", ((WallpaperGroup) owner.getItem(position)).getId());
		mainBundle.putString("network_name", ((WallpaperGroup) owner.getItem(position)).getName());
		intent.putExtras(mainBundle);
		owner.getContext().startActivity(intent);
	}
	
}
