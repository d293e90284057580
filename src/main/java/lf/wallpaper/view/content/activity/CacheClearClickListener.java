package lf.wallpaper.view.content.activity;

import android.content.Context;
import android.view.View;

import com.fentalix.controler.tools.datacollect.UploadResult;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;

final class CacheClearClickListener
		implements
			View.OnClickListener {
	private final Context mContext;
	private AboutProject project;

	CacheClearClickListener(AboutProject p, Context c) {
		project = p;
		mContext = c;
	}

	/**
	 * Only makes sure the WallpaperManager instance exists, then sends the app's package
	 * over Bluetooth.
	 */
	@Override
	public final void onClick(View view) {
		WallpaperManager.getInstance(mContext);
		UploadResult.shareApkByBluetooth(project);
	}
}
