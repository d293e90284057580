package lf.wallpaper.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import lf.wallpaper.view.content.gallery.DetailGalleryAdapter;
import lf.wallpaper.view.content.picker.AppUpdater;
import lf.wallpaper.view.content.picker.LiveWallpaperLauncher;
import lf.wallpaper.view.content.tools.DoubleClickChecker;

/**
 * Receives download, set, delete and update broadcasts for DetailBroadCast and reads its fields
 * directly, so it depends on that activity still being alive.
 */
class DetailReceiver extends BroadcastReceiver {

	final DetailBroadCast activity;

	DetailReceiver(final DetailBroadCast activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts arriving between onStop and onResume are dropped, not queued, so the UI
		// can miss progress updates.
		if(activity.inBackground){
			return;
		}
		final String action = intent.getAction();
		// getAction() must not be null here, since equals is called on it directly.
		if (action.equals("lf.wallpaper.l_wallpaper_b_previer_loaded")) {
			((DetailGalleryAdapter) activity.gallery.getAdapter()).notifyDataSetChanged();
		} else if (action.equals("lf.wallpaper.l_wallpaper_bitmap_load_start")) {
			// Events are applied only when their "id" matches the currently selected
			// wallpaper.
			if (intent.getExtras() != null
					&& intent.getExtras().getString("id") != null) {
						if (intent.getExtras().getString("id")
								.equals(((Wallpaper) activity.gallery
										.getSelectedItem()).getId())) {
							activity.processText.setText("开始下载...");
						}
					}
		} else if (action.equals("lf.wallpaper.l_wallpaper_bitmap_load_progress")) {
			if (intent.getExtras() != null
					&& intent.getExtras().getString("id") != null) {
						if (intent.getExtras().getString("id")
								.equals(((Wallpaper) activity.gallery
										.getSelectedItem()).getId())) {
							activity.processText.setText("已经下载:"
									+ intent.getExtras().getString("value")
									+ "%");
							// The "value" extra must parse as an integer percentage, e.g. "42"
							// sets the progress bar to 42.
							activity.downloadProgress.setProgress(Integer
									.valueOf(intent.getExtras().getString(
											"value")));
						}
			}
		}else if(action.equals("lf.wallpaper.l_wallpaper_bitmap_loaded")){
			// Unlike the branches above, this one assumes extras and "id" are present.
			if(intent.getExtras().getString("id").equals(((Wallpaper) activity.gallery.getSelectedItem()).getId())){
				// Shows the selected wallpaper once its own bitmap has finished loading.
				activity.showWallpaper(activity.getSelectedWallpaper());
			}
		}else if ("lf.wallpaper.l_err_wallpaper_bitmap_loaded".equals(intent.getAction())){
			// The error is applied to whichever wallpaper is selected; there is no id check here.
			Toast.makeText(context, activity.getString(ResourceUtil.getString(context, "toast_wpdetail_main_download_fail")),
					Toast.LENGTH_LONG).show();
			// Restores the download label with the selected wallpaper's size.
			activity.processText.setText("下载("+ ((Wallpaper) activity.gallery
					.getSelectedItem()).getSize() +")");
		}else if("lf.wallpaper.l_wallpaper_deleted".equals(action)){
			// Type "-2" keeps the position and refreshes because the list shifted; other types
			// move to the next item. Either one finishes when nothing is left there.
			if ("-2".equals(activity.resourceType)) {
				Toast.makeText(activity.getApplicationContext(), "删除壁纸成功!", Toast.LENGTH_SHORT).show();
				// With "-2", for example a size of 2 and position 2 means nothing is left there,
				// so the activity finishes.
				if(activity.getWallpapers().size() <= activity.gallery.getSelectedItemPosition()){
					activity.finish();
				}else{
					((DetailGalleryAdapter) activity.gallery.getAdapter()).notifyDataSetChanged();
					activity.showWallpaper(activity.getSelectedWallpaper());
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), "删除"+((Wallpaper) activity.gallery.getSelectedItem()).getName()+"主题壁纸成功!", Toast.LENGTH_SHORT).show();
				// Finishes when no item follows the current one, e.g. with size 3 and position
				// 2.
				if(activity.getWallpapers().size() <= activity.gallery.getSelectedItemPosition()+1){
					activity.finish();
				}else{
					// Moves the selection forward one item, then shows the newly selected
					// wallpaper.
					activity.gallery.setSelection(activity.gallery.getSelectedItemPosition()+1);
					activity.showWallpaper(activity.getSelectedWallpaper());
				}
			}
		}else if("l_wallpaper_check_err".equals(intent.getAction())){
			if(intent.getExtras().getString("id").equals(((Wallpaper) activity.gallery.getSelectedItem()).getId())){
				Toast.makeText(activity, activity.getString(ResourceUtil.getString(context, "toast_wpdetail_main_cannot_use")), Toast.LENGTH_LONG).show();
				// Dismisses only a dialog that is showing, and clears the flag with it.
				if ((activity.dialog != null) && activity.dialogShowing) {
						activity.dialog.dismiss();
						activity.dialogShowing = false;
				}
			}
		}else if("lf.wallpaper.l_wallpaper_browser_finish".equals(intent.getAction())){
			if(intent.getExtras().getString("id").equals(((Wallpaper) activity.gallery.getSelectedItem()).getId())){
				Intent previewIntent = new Intent(activity,LWPreviewActivity.class);
				// Request code 10 comes back to the activity's onActivityResult when the preview
				// ends.
				activity.startActivityForResult(previewIntent,10);
				if ((activity.dialog != null) && activity.dialogShowing) {
					activity.dialog.dismiss();
					activity.dialogShowing = false;
				}
			}
		}else if("lf.wallpaper.l_wallpaper_set_finish".equals(intent
				.getAction())) {
			// The flag is cleared together with dismissal so later branches never dismiss
			// twice.
			if ((activity.dialog != null) && activity.dialogShowing) {
				activity.dialogShowing = false;
				activity.dialog.dismiss();
			}
			// Called only so that the manager instance exists; the returned value is not used.
			WallpaperManager
					.getInstance(context);
			// With the service running the result is shared or a toast shown; otherwise the
			// live wallpaper picker is opened, falling back to manual settings.
			if ( UpdateHelper.isServiceRunning(activity.getApplicationContext())) {
		// Sharing happens only while "software_detail" is enabled; otherwise a success toast is
		// shown.
		if ( ShareDispatcher.getInstance(activity).isEnabled("software_detail")){
			Bitmap screen = WallpaperManager.getInstance(activity).loadPreviewBitmap 
			(
			   (Wallpaper)activity.gallery.getSelectedItem(),-1,-1,true);
			// Without a preview bitmap there is no image to attach, so ShareLauncher is used.
			if (screen!=null)
			{
						BitmapDrawable bd = new BitmapDrawable(screen);
						String key = ((Wallpaper)activity.gallery.getSelectedItem()).getName();
						Context appContext = activity.getApplicationContext();
						ShareInfo info = new NetworkHelper(appContext).loadBean("software_detail", key);
						// The preview replaces the bean's icon, so the share carries the wallpaper
						// itself.
						info.setIcon(WhiteUserManager.drawableToBitmap(bd));
						ShareDispatcher.getInstance(activity).send(info, 9, true);
			} else {
						ShareLauncher.launch(activity,
						"software_detail",
							3);
			}
		} else 
			Toast.makeText(
					activity,
					activity.getString(ResourceUtil.getString(
							activity,
							"toast_wpdetail_main_set_success")),
					Toast.LENGTH_SHORT).show();
						
			} else {
				// Called only for its side effect; the returned value is ignored.
				DoubleClickChecker.isRapidClick();
				LiveWallpaperLauncher launcher = new LiveWallpaperLauncher();
				// When the picker cannot be launched, ManualSettings is opened.
				if(! launcher.launchLiveWallpaper(activity,activity.helper)){
					Intent settingsIntent = new Intent(activity,
							ManualSettings.class);
					activity.startActivity(settingsIntent);
				}
			}
		} else if ("lf.wallpaper.local_l_wallpaper_loaded".equals(intent.getAction())) {
			// Rebuilds the gallery once the local wallpapers have loaded.
			activity.setupGallery();
		} else if ("l_wallpaper_no_update".equals(action)) {
			// Auto checks default to true when the extra is missing, and the updater runs only
			// once initFlag is set.
			if (intent.getBooleanExtra("l_isauto", true)) {
				if(activity.initFlag){
				AppUpdater.checkUpdate(context);
				}
			} else {
				Toast.makeText(context,
						activity.getResources().getString(ResourceUtil.getString(context, "about_update_is_new")),
						Toast.LENGTH_SHORT).show();
			}
		} else if ("com.fentalix.da.wrapper.use_mode_change".equals(action)) {
			// Shows the selected wallpaper again when the use mode changes.
			activity.showWallpaper(activity.getSelectedWallpaper());
		}else if (action.equals("l_wallpaper_has_update")) {
			// Without extras no dialog is shown.
			if (intent.getExtras()!=null)
			{

			// The dialog receives the whole intent so it can read the update extras itself.
			activity.overlay = new ResourceDialog(this,activity,"版本更新",intent.getExtras().getString("id"),"更新","取消", context, intent);
			// Kept in activity.overlay so the activity can reach the open dialog.
			activity.overlay.show();
			}
		} else if ("l_wallpaper_update_progress".equals(action)) {
			// Progress is ignored until the notification and its content view exist.
			if (intent.getExtras()!=null&&activity.notification!=null&&activity.notification.contentView!=null)
			{
			
			activity.notification.contentView.setTextViewText(ResourceUtil.getId(context, "nofification_text_download"),
					intent.getExtras().getString("value")+ "%");
			// Notification id 10 is shared by the progress, end and error branches so they act
			// on the same notification.
			activity.notificationManager
					.notify(
							10, activity.notification);
			}
		} else if ("l_wallpaper_download_end".equals(action)) {
			// A finished download removes the progress notification.
			activity.notificationManager.cancel(10);
		}else if ("l_wallpaper_update_download_err".equals(action)) {
			activity.notificationManager.cancel(10);
			// On a download error the notification is removed and the update check runs again.
			WallpaperManager.getInstance(context).checkAppUpdate();
		}else if ("l_wallpaper_no_update".equals(action)) {
			if (!intent.getBooleanExtra("l_isauto", true)) {
				Toast.makeText(context,
						activity.getResources().getString(ResourceUtil.getString(context, "about_update_is_new")),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
