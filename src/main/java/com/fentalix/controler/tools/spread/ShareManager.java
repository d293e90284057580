package com.fentalix.controler.tools.spread;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fentalix.controler.tools.spread.model.ShareInfo;
import com.fentalix.controler.tools.spread.view.PendingShare;
import com.fentalix.controler.tools.spread.view.ShareDialog;
import com.fentalix.controler.tools.spread.view.ShareItemListener;
import com.fentalix.controler.tools.spread.view.ShareSdk;
import com.fentalix.controler.tools.util.NetworkHelper;

import java.util.List;

/**
 * 分享入口：读取assets中的分享数据，打开分享弹窗，把内容发给选中的应用。
 * ShareSender、ShareDispatcher、ShareLauncher、SpreadHelper都经由这里。
 * channel（9或3）只是调用者的标记。
 */
public class ShareManager implements ShareItemListener, DialogInterface.OnDismissListener {

	private final Activity activity;
	private final SharedPreferences prefs;
	private ShareInfo info;
	private ShareDialog dialog;
	private List shares;

	ShareManager(Activity activity) {
		this.activity = activity;
		// The "share" preferences hold one boolean per folder.
		prefs = activity.getSharedPreferences("share", Context.MODE_PRIVATE);
	}

	public static ShareManager getInstance(Activity activity) {
		// A new manager is made on each call, and its state belongs to one dialog.
		return new ShareManager(activity);
	}

	/**
	 * 读取folder中的分享数据并分享
	 */
	public static void share(Activity activity, String folder, int channel) {
		shareWithIcon(activity, folder, channel, null);
	}

	/**
	 * 以icon为分享图片(不是BitmapDrawable时用分享数据中的图片)，读取folder中的分享数据并分享
	 */
	public static void shareWithIcon(Activity activity, String folder, int channel, Drawable icon) {
		// When folder yields no share data, nothing is shown.
		ShareInfo info = new NetworkHelper(activity.getApplicationContext()).loadBean(folder, null);
		if (info != null) {
			// Any other drawable keeps the image from the share data.
			if (icon instanceof BitmapDrawable)
				info.setIcon(((BitmapDrawable) icon).getBitmap());
			getInstance(activity).send(info, channel, false);
		}
	}

	/**
	 * 用户没有勾选“下次不再显示”时，folder的分享弹窗仍然显示
	 */
	public boolean isEnabled(String folder) {
		// The default is true, so a folder never dismissed with the box ticked still shows.
		return prefs.getBoolean(folder, true);
	}

	public void send(ShareInfo info, int channel, boolean showNextCheckbox) {
		this.info = info;
		// onItemClick indexes this list by the clicked position.
		shares = ShareSdk.getInstance(activity).getShareItems();
		dialog = new ShareDialog(activity, null, 0, showNextCheckbox);
		dialog.setShareItemClick(this);
		dialog.setOnDismissListener(this);
		if (info.getDescribe() != null)
			dialog.setDescribe(info.getDescribe());
		// The icon is set only when the dialog has a title area.
		if (info.getIcon() != null && dialog.getTitleLayout() != null)
			dialog.setIcon(new BitmapDrawable(activity.getResources(), info.getIcon()));
		dialog.show();
	}

	@Override
	public void onItemClick(int position) {
		PendingShare share = (PendingShare) shares.get(position);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(share.packageName);
		intent.putExtra(Intent.EXTRA_SUBJECT, info.getTitle());
		// The text is the title alone, or title and description joined by a space: "A" and "B"
		// give "A B".
		intent.putExtra(Intent.EXTRA_TEXT, info.getDescribe() == null ? info.getTitle() : info.getTitle() + " " + info.getDescribe());
		activity.startActivity(intent);
		dialog.dismiss();
	}

	/**
	 * The choice is stored under the url key, which isEnabled reads as the folder. With no url the
	 * choice is not saved.
	 */
	@Override
	public void onDismiss(DialogInterface d) {
		// 分享数据的url是它所在的assets目录名
		if (info.getUrl() != null)
			prefs.edit().putBoolean(info.getUrl(), dialog.isNextShow()).commit();
	}
}
