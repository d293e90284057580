/*
 * Hosts a single ad screen. onCreate shows a centered loading spinner, registers AdEventReceiver
 * for the ad and download actions, then asks MyEntryAd to load; the receiver later replaces the
 * content with an AdView and sets the fields below. updateAdStatus maps the download state onto
 * the ad_app_down label and the progress bar, and the notification methods show download progress
 * under id 0. Stopping unregisters the receiver and finishes the activity.
 */
package com.fentalix.entrance.view;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.WebDisconnectView;

public class EntranceDaActivity extends Activity {

	LinearLayout root;

	AdView adView;

	private BroadcastReceiver receiver;

	ProgressBar loadingBar;

	ProgressBar downloadProgress;

	WebDisconnectView disconnectView;

	/**
	 * Set by the prepare broadcast or by updateAdStatus; while it is false, progress broadcasts
	 * are dropped.
	 */
	boolean downloading = false;

	/**
	 * True once an ad view is in place, so onResume may call updateAdStatus, which needs adView.
	 */
	boolean adReady = false;

	/**
	 * Needs adView set. A state of 0 or more is a percentage, so 37 shows 暂停(37%). A state of -1
	 * picks the installed text or the new-app text by isInstalled, and -2 shows the failure text.
	 */
	final void updateAdStatus() {
		int ret = MyEntryAd.getInstance(this).getDownloadState();

		TextView down = (TextView) adView.getView().findViewById(
				ResourceUtil.getId(this, "ad_app_down"));
		downloadProgress = (ProgressBar) adView.getView().findViewById(
				ResourceUtil.getId(this, "ad_progressbar"));
		if (ret >= 0) {
			// 下载中
			this.downloading = true;
			down.setText("暂停(" + ret + "%)");
			if (downloadProgress != null) {
				downloadProgress.setVisibility(View.VISIBLE);
				downloadProgress.setProgress(ret);
			}
		} else if (ret == -1) {
			if (MyEntryAd.getInstance(this).isInstalled()) {
				// 已下载
				down.setText("已安装--点击启动");
			} else {
				// 新应用
				down.setText("开始下载>>");
			}
		} else if (ret == -2) {
			// 异常暂停
			down.setText("下载失败");
		}
	}

	/**
	 * Assigned at the end of onCreate; cancelNotification does nothing while it is null.
	 */
	private NotificationManager notificationManager;
	private Notification notification;

	/**
	 * 关闭通知
	 */
	public void cancelNotification() {
		if (notificationManager != null) {
			notification = null;
			notificationManager.cancel(0);
		}
	}

	/**
	 * 初始化通知
	 */
	public void initNotification() {
		String tickerText = "开始下载";
		notification = new Notification(ResourceUtil.getDrawableId(this, "ic_launcher"),
					tickerText, System.currentTimeMillis());
		// FLAG_INSISTENT repeats the notification's sound until the notification is cancelled or
		// the notification shade is opened.
		notification.flags = Notification.FLAG_INSISTENT;

		// Tapping the notification broadcasts an action that this activity's filter also lists.
		Intent intent = new Intent("com.fentalix.entrance.ad_download.notification.click");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, intent, 0);

		notification.setLatestEventInfo(getApplicationContext(), "下载中...",
				"进度：0%", pendingIntent);

		notificationManager.notify(0, notification);
	}

	/**
	 * 改变通知进度显示
	 * @param content  百分比，进度
	 */
	public void notifyNotification(String content) {
		// Requires initNotification to have created the notification first; reusing id 0 replaces
		// the shown notification. Example: "55" shows 进度：55%.
		String tickerText = "进度：" + content + "%";
		Intent intent = new Intent("com.fentalix.entrance.ad_download.notification.click");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, intent,0);
		notification.setLatestEventInfo(getApplicationContext(), "下载中...",
				tickerText, pendingIntent);
		notificationManager.notify(0, notification);// 更新通知
	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = new LinearLayout(this);
		LinearLayout.LayoutParams fill = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		loadingBar = new ProgressBar(this);
		LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		root.setGravity(Gravity.CENTER);

		loadingBar.setLayoutParams(wrap);
		root.addView(loadingBar);
		setContentView(root, fill);
		// 带脱离网络回调与下载进度回调
		IntentFilter filter = new IntentFilter(MyEntryAd.ACTION_AD_LOADED);
		filter.addAction(MyEntryAd.ACTION_DOWNLOAD_PROGRESS);
		filter.addAction(MyEntryAd.ACTION_DOWNLOAD_PREPARE);
		filter.addAction(MyEntryAd.ACTION_INSTALLED);
		filter.addAction(MyEntryAd.ACTION_DOWNLOAD_FAILED);
		filter.addAction(MyEntryAd.ACTION_NO_NETWORK);
		filter.addAction("com.fentalix.entrance.da_activity.reflase");
		filter.addAction("com.fentalix.entrance.ad_download.notification.click");
		receiver = new AdEventReceiver(this);
		registerReceiver(receiver, filter);
		// The receiver is registered before loadAd, so that any broadcast loadAd triggers can be
		// received.
		MyEntryAd.getInstance(EntranceDaActivity.this).loadAd();
		
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE); 
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		if (adReady) {
			updateAdStatus();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		try {
			// unregisterReceiver throws if the receiver is already unregistered, and the catch
			// swallows that. Finishing here means the screen is closed whenever it leaves the
			// foreground.
			unregisterReceiver(receiver);
			finish();
		} catch (Exception ignored) {
		}
		
		super.onStop();
	}

}
