/*
 * Receives the five update actions registered in MainActivity.onCreate and acts on that activity's
 * shared fields. "No update" and "has update" are ignored while the activity is paused; progress,
 * end and error drive notification id 10, which MainActivity.initNotification creates.
 */
package lf.wallpaper.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fentalix.tool.ResourceUtil;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import lf.wallpaper.view.content.picker.ContentPicker;

class MainUpdateReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainUpdateReceiver(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("l_wallpaper_no_update")) {// 没有更新
			// With "l_isauto" true, which is the default when the extra is absent, the picker
			// opens only for a welcome launch; with it false the user gets an "already up to date"
			// toast.
			if (!activity.paused) {
				if (intent.getBooleanExtra("l_isauto", true)) {
					if (activity.fromClass != null && activity.fromClass.equals("welcome_activity")) {
						ContentPicker.show(context);
					}
				} else {
					Toast.makeText(context, activity.getResources().getString(ResourceUtil.getString(context, "about_update_is_new")), Toast.LENGTH_SHORT).show();
				}
			}
		} else if (action.equals("l_wallpaper_has_update")) {
			// The dialog is kept in activity.exitDialog, and the "id" extra is passed as its
			// message text.
			if (intent.getExtras() != null && !activity.paused) {
				activity.exitDialog = new ConfirmDialog(this, activity, "版本更新", intent.getExtras().getString("id"), "更新", "取消", context, intent);
				activity.exitDialog.show();
			}
		} else if ("l_wallpaper_update_progress".equals(action)) {
			// Progress is shown only after initNotification has created the notification; the
			// value gets a percent sign, so "42" is displayed as "42%" and reposted under the same
			// id 10.
			if (intent.getExtras() != null && activity.notification != null) {
				String value = intent.getExtras().getString("value");
				activity.notification.contentView.setTextViewText(ResourceUtil.getId(context, "nofification_text_download"), new StringBuilder(String.valueOf(value)).append("%")
						.toString());
				activity.notificationManager.notify(10, activity.notification);
			}
		} else if ("l_wallpaper_download_end".equals(action)) {
			// Cancels the same id 10 used by initNotification and by the progress updates.
			activity.notificationManager.cancel(10);
		} else if ("l_wallpaper_update_download_err".equals(action)) {
			// After a download error the notification is removed and the update check is started
			// again.
			activity.notificationManager.cancel(10);
			WallpaperManager.getInstance(context).checkAppUpdate();
		}
	}
}
