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
	 * c and i1 are stored for the confirm action; context goes to the dialog itself.
	 */
	ResourceDialog(DetailBroadCast$1 owner, Context context, String title,
			String textString, String positiveString, String negativeString,
			Context c, Intent i1) {
		super(context, title, textString, positiveString, negativeString);
		this.owner = owner;
		mContext = c;
		intent1 = i1;
	}

	@Override
	public final void negativeEvent() {
		// 取消
		owner.activity.overlay.dississ();
	}

	/**
	 * On confirm, the dialog is dismissed, the intent's "value" extra is saved as config, and then
	 * the notification is refreshed. i1 must carry extras.
	 */
	@Override
	public final void positionEvent() {
		// 确认
		owner.activity.overlay.dississ();
		WallpaperManager.getInstance(this.mContext).downloadUpdate(
				intent1.getExtras().getString("value"));
		owner.activity.initNotification();
	}

	private DetailBroadCast$1 owner;
	private final Context mContext;
	private final Intent intent1;
}
