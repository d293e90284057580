package lf.wallpaper.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.fentalix.controler.tools.spread.ShareDispatcher;
import com.fentalix.controler.tools.spread.ShareLauncher;
import com.fentalix.controler.tools.spread.model.ShareInfo;
import com.fentalix.controler.tools.util.NetworkHelper;
import com.fentalix.adsdk.wrapper.WhiteUserManager;
import com.fentalix.livewallpaper.controler.content.Wallpaper;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.livewallpaper.controler.network.UpdateHelper;
import com.fentalix.tool.ResourceUtil;
import lf.wallpaper.view.content.adapter.GalleryAdapter;
import lf.wallpaper.view.content.picker.AppUpdater;
import lf.wallpaper.view.content.picker.LiveWallpaperLauncher;
import lf.wallpaper.view.content.tools.DoubleClickChecker;

/**
 * Detail screen that reacts to download, set, delete and update broadcasts for the selected
 * wallpaper.
 */
public class DetailBroadCast extends SPDetailsActivity {
	boolean inBackground = false;
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context puthis, Intent intent) {
			// Broadcasts arriving between onStop and onResume are dropped, not queued, so the UI
			// can miss progress updates.
			if(inBackground){
				return;
			}
			final String action = intent.getAction();
			// getAction() must not be null here, since equals is called on it directly.
			if (action.equals("lf.wallpaper.l_wallpaper_b_previer_loaded")) {
				((GalleryAdapter) gallery.getAdapter()).notifyDataSetChanged();
			} else if (action.equals("lf.wallpaper.l_wallpaper_bitmap_load_start")) {
				// Events are applied only when their "id" matches the currently selected
				// wallpaper.
				if (intent.getExtras() != null
						&& intent.getExtras().getString("id") != null) {
							if (intent.getExtras().getString("id")
									.equals(((Wallpaper) gallery
											.getSelectedItem()).getId())) {
								processText.setText("开始下载...");
							}
						}
			} else if (action.equals("lf.wallpaper.l_wallpaper_bitmap_load_progress")) {
				if (intent.getExtras() != null
						&& intent.getExtras().getString("id") != null) {
							if (intent.getExtras().getString("id")
									.equals(((Wallpaper) gallery
											.getSelectedItem()).getId())) {
								processText.setText("已经下载:"
										+ intent.getExtras().getString("value")
										+ "%");
								// The "value" extra must parse as an integer percentage, e.g. "42"
								// sets the progress bar to 42.
								downloadProgress.setProgress(Integer
										.valueOf(intent.getExtras().getString(
												"value")));
							}
				}
			}else if(action.equals("lf.wallpaper.l_wallpaper_bitmap_loaded")){
				// Unlike the branches above, this one assumes extras and "id" are present.
				if(intent.getExtras().getString("id").equals(((Wallpaper) gallery.getSelectedItem()).getId())){
					Wallpaper wallpaper = null;
					wallpaper = getSelectedWallpaper();
					showWallpaper(wallpaper);
				}
			}else if ("lf.wallpaper.l_err_wallpaper_bitmap_loaded".equals(intent.getAction())){
				Toast.makeText(puthis, getString(ResourceUtil.getString(puthis, "toast_wpdetail_main_download_fail")),
						Toast.LENGTH_LONG).show();
				processText.setText("下载("+ ((Wallpaper) gallery
						.getSelectedItem()).getSize() +")");
			}else if("lf.wallpaper.l_wallpaper_deleted".equals(action)){
				// Type "-2" keeps the position and refreshes because the list shifted; other types
				// move to the next item. Either one finishes when nothing is left there.
				if ("-2".equals(resourceType)) {
					Toast.makeText(getApplicationContext(), "删除壁纸成功!", Toast.LENGTH_SHORT).show();
					if(getWallpapers().size() <= gallery.getSelectedItemPosition()){
						finish();
					}else{
						((GalleryAdapter) gallery.getAdapter()).notifyDataSetChanged();
						Wallpaper wallpaper = null;
						wallpaper = getSelectedWallpaper();
						showWallpaper(wallpaper);
					}
				} else {
					Toast.makeText(getApplicationContext(), "删除"+((Wallpaper) gallery.getSelectedItem()).getName()+"主题壁纸成功!", Toast.LENGTH_SHORT).show();
					// Finishes when no item follows the current one, e.g. with size 3 and position
					// 2.
					if(getWallpapers().size() <= gallery.getSelectedItemPosition()+1){
						finish();
					}else{
						gallery.setSelection(gallery.getSelectedItemPosition()+1);
						Wallpaper wallpaper = null;
						wallpaper = getSelectedWallpaper();
						showWallpaper(wallpaper);
					}
				}
			}else if("l_wallpaper_check_err".equals(intent.getAction())){
				if(intent.getExtras().getString("id").equals(((Wallpaper) gallery.getSelectedItem()).getId())){
					Toast.makeText(DetailBroadCast.this, getString(ResourceUtil.getString(puthis, "toast_wpdetail_main_cannot_use")), Toast.LENGTH_LONG).show();
					if ((dialog != null) && dialogShowing) {
							dialog.dismiss();
							dialogShowing = false;
					}
				}
			}else if("lf.wallpaper.l_wallpaper_browser_finish".equals(intent.getAction())){
				if(intent.getExtras().getString("id").equals(((Wallpaper) gallery.getSelectedItem()).getId())){
					Intent i = new Intent(DetailBroadCast.this,LWPreviewActivity.class);
					startActivityForResult(i,10);
					if ((dialog != null) && dialogShowing) {
						dialog.dismiss();
						dialogShowing = false;
					}
				}
			}else if("lf.wallpaper.l_wallpaper_set_finish".equals(intent
					.getAction())) {
				// The flag is cleared together with dismissal so later branches never dismiss
				// twice.
				if ((dialog != null) && dialogShowing) {
					dialogShowing = false;
					dialog.dismiss();
				}
				WallpaperManager
						.getInstance(puthis);
				// With the service running the result is shared or a toast shown; otherwise the
				// live wallpaper picker is opened, falling back to manual settings.
				if ( UpdateHelper.isServiceRunning(getApplicationContext())) {
			if ( ShareDispatcher.getInstance(DetailBroadCast.this).isEnabled("software_detail")){
				Bitmap screen = WallpaperManager.getInstance(DetailBroadCast.this).loadPreviewBitmap 
				(
				   (Wallpaper)gallery.getSelectedItem(),-1,-1,true);
				if (screen!=null)
				{
							BitmapDrawable bd = new BitmapDrawable(screen);
							Activity activity = DetailBroadCast.this;
							String key = ((Wallpaper)gallery.getSelectedItem()).getName();
							Context context = activity.getApplicationContext();
							ShareInfo info = new NetworkHelper(context).loadBean("software_detail", key);
							info.setIcon(WhiteUserManager.drawableToBitmap(bd));
							// Channel 9 is passed to send as given.
							int channel = 9;
							ShareDispatcher.getInstance(activity).send(info, channel, true);
				} else {
							ShareLauncher.launch(DetailBroadCast.this,
							"software_detail",
								3);
				}
			} else 
				Toast.makeText(
						DetailBroadCast.this,
						getString(ResourceUtil.getString(
								DetailBroadCast.this,
								"toast_wpdetail_main_set_success")),
						Toast.LENGTH_SHORT).show();
							
				} else {
					DoubleClickChecker.isRapidClick();
					LiveWallpaperLauncher launcher = new LiveWallpaperLauncher();
					if(! launcher.launchLiveWallpaper(DetailBroadCast.this,helper)){
						Intent intent_test = new Intent(DetailBroadCast.this,
								ManualSettings.class);
						startActivity(intent_test);
					}
				}
			} else if ("lf.wallpaper.local_l_wallpaper_loaded".equals(intent.getAction())) {
				setupGallery();
			} else if ("l_wallpaper_no_update".equals(action)) {
				// Auto checks default to true when the extra is missing, and the updater runs only
				// once initFlag is set.
				if (intent.getBooleanExtra("l_isauto", true)) {
					if(initFlag){
					AppUpdater.checkUpdate(puthis);
					}
				} else {
					Toast.makeText(puthis,
							getResources().getString(ResourceUtil.getString(puthis, "about_update_is_new")),
							Toast.LENGTH_SHORT).show();
				}
			} else if ("com.fentalix.da.wrapper.use_mode_change".equals(action)) {
				Wallpaper wallpaper = null;
				wallpaper = getSelectedWallpaper();
				showWallpaper(wallpaper);
			}else if (action.equals("l_wallpaper_has_update")) {
				if (intent.getExtras()!=null)
				{

				// The dialog receives the whole intent so it can read the update extras itself.
				overlay = new VersionUpdateDialog(this,puthis,"版本更新",intent.getExtras().getString("id"),"更新","取消", puthis, intent);
				overlay.show();
				}
			} else if ("l_wallpaper_update_progress".equals(action)) {
				if (intent.getExtras()!=null&&notification!=null&&notification.contentView!=null)
				{
				
				notification.contentView.setTextViewText(ResourceUtil.getId(puthis, "nofification_text_download"),
						intent.getExtras().getString("value")+ "%");
				// Notification id 10 is shared by the progress, end and error branches so they act
				// on the same notification.
				notificationManager
						.notify(
								10, notification);
				}
			} else if ("l_wallpaper_download_end".equals(action)) {
				notificationManager.cancel(10);
			}else if ("l_wallpaper_update_download_err".equals(action)) {
				notificationManager.cancel(10);
				WallpaperManager.getInstance(puthis).showSettingsDialog();
			}else if ("l_wallpaper_no_update".equals(action)) {
				if (!intent.getBooleanExtra("l_isauto", true)) {
					Toast.makeText(puthis,
							getResources().getString(ResourceUtil.getString(puthis, "about_update_is_new")),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("lf.wallpaper.l_wallpaper_b_previer_loaded");
		filter.addAction("lf.wallpaper.l_wallpaper_bitmap_load_start");
		filter.addAction("lf.wallpaper.l_wallpaper_bitmap_load_progress");
		filter.addAction("lf.wallpaper.l_wallpaper_bitmap_loaded");
		filter
				.addAction("lf.wallpaper.l_err_wallpaper_bitmap_loaded");
		filter.addAction("lf.wallpaper.l_wallpaper_set_finish");
		filter.addAction("lf.wallpaper.l_wallpaper_deleted");
		filter.addAction("l_wallpaper_check_err");
		filter.addAction("l_wallpaper_no_update");
		filter.addAction("com.fentalix.da.wrapper.use_mode_change");
		filter.addAction("lf.wallpaper.l_wallpaper_browser_finish");
			// The update actions are registered only for types other than "-2"; resourceType must
			// be set by super.onCreate.
			if (!resourceType.equals("-2")) {
				filter.addAction("l_wallpaper_has_update");
				filter.addAction("l_wallpaper_no_update");
				filter.addAction("l_wallpaper_update_progress");
				filter.addAction("l_wallpaper_download_end");
				filter.addAction("l_wallpaper_update_download_err");
			};
		// Waits for the local-load broadcast only when there are no wallpapers yet.
		if (getWallpapers() == null || getWallpapers().size() == 0) {
			filter.addAction("lf.wallpaper.local_l_wallpaper_loaded");
		}
		// From API 33 a receiver for these app-internal actions must declare an export flag; it is
		// registered as not exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException if the receiver was never registered,
		// for example when onCreate failed.
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {

		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		inBackground = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		inBackground = true;
	}
}
