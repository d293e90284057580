package lf.wallpaper.view.content.activity;

import android.content.Context;
import android.content.Intent;

import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.view.tools.view.TwoButtonDialog;

/**
 * 双按钮提示对话框，确认时按 intent 中的 "value" 保存配置
 **/
final class ResourceDialog extends TwoButtonDialog {
	/**
	 * receiverContext and intent are stored for the confirm action; context goes to the dialog
	 * itself.
	 */
	ResourceDialog(DetailReceiver owner, Context context, String title,
			String textString, String positiveString, String negativeString,
			Context receiverContext, Intent intent) {
		super(context, title, textString, positiveString, negativeString);
		this.owner = owner;
		mContext = receiverContext;
		this.intent = intent;
	}

	@Override
	public final void negativeEvent() {
		// 取消
		owner.activity.overlay.dismiss();
	}

	/**
	 * On confirm, the dialog is dismissed, the intent's "value" extra is saved as config, and then
	 * the notification is refreshed. The intent must carry extras.
	 */
	@Override
	public final void positiveEvent() {
		// 确认
		owner.activity.overlay.dismiss();
		WallpaperManager.getInstance(this.mContext).downloadUpdate(
				intent.getExtras().getString("value"));
		owner.activity.initNotification();
	}

	private DetailReceiver owner;
	private final Context mContext;
	private final Intent intent;
}
