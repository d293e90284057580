package com.fentalix.controler.tools.entry.match;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.ads.AdManager;
import com.fentalix.controler.tools.entry.ads.AdItem;
import com.fentalix.controler.tools.entry.ads.AdStatusListener;
import com.fentalix.controler.tools.util.AppInstaller;
import com.fentalix.controler.tools.util.EventQueue;
import com.fentalix.tool.ResourceUtil;

import java.util.Random;

public class EntryMatcherPop extends DefaultEntryMatcher{
	/**
	 * Static, so every instance posts its tasks to the same queue.
	 */
	private static EventQueue eventProcess = new EventQueue("Pop广告工作线程");
	public EntryMatcherPop(Context context) {
		super(context);
	}

	@Override
	public synchronized void match(final Entry entry, boolean isAsync) {
		super.match(entry, isAsync);
		eventProcess.post(new Runnable() {
			@Override
			public void run() {
				// The load is handed to the queue rather than run inline, so match does not wait
				// for it.
				new AdManager(mContext).loadAdInfo();
			}
		});
		
	}
	
	@Override
	protected void toDo(Context context, Entry entry){
		final String adId = entry.getIntent().getStringExtra("ad_id");
		if (adId != null){
			eventProcess.post(new Runnable() {
				// These fields are set up when the Runnable is built, and all three callbacks
				// share them. That way the refresh and finish callbacks update and cancel the same
				// notification.
				Notification notification= null;
				NotificationManager notificationManager = (NotificationManager) mContext
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// A random id per launch keeps one ad's download notification separate from
				// another's.
				int notifyId = new Random().nextInt();
				@Override
				public void run() {
					AdManager helper = new AdManager(mContext);
					helper.setAdId(adId);
					final AdItem adItem = helper.readAdInfo();
					if (adItem != null){
						helper.launchAd(mContext, adItem, new AdStatusListener() {
							
							@Override
							public void onNoNet() {
								
							}
							
							@Override
							public void onDownloadStart(String fileName) {
								notification = new Notification(ResourceUtil.getDrawableId(mContext, "icon"),
										"开始下载", System.currentTimeMillis());
								notification.flags = Notification.FLAG_INSISTENT;
								Intent intent_noAction = new Intent("com.fentalix.entrance.ad_download.notification.no_action");
								// Tapping the notification sends this broadcast rather than
								// opening an activity.
								PendingIntent contentIntent_noAction = PendingIntent.getBroadcast(mContext,0,intent_noAction,0);
								notification = Notification.Builder.recoverBuilder(mContext, notification).setContentTitle("下载中...")
										.setContentText("进度：0%").setContentIntent(contentIntent_noAction).build();
								notificationManager.notify(notifyId, notification);
							}
							
							@Override
							public void onDownloadRefresh(String fileName, int percent) {
								// For example, percent 42 gives "进度：42%".
								String progressStr = "进度："+percent+"%";
								Intent intent_noAction = new Intent("com.fentalix.entrance.ad_download.notification.no_action");
								PendingIntent contentIntent_noAction = PendingIntent.getBroadcast(mContext,0,intent_noAction,0);
								// Each refresh rebuilds from the previous notification and reposts
								// it under the same id, replacing it in place.
								notification = Notification.Builder.recoverBuilder(mContext, notification).setContentTitle("下载中...")
										.setContentText(progressStr).setContentIntent(contentIntent_noAction).build();
								notificationManager.notify(notifyId, notification);
								
							}
							
							@Override
							public void onDownloadOver(final int downloadStatus,
									final String apkFile, final String fileName) {
								// 清除下载通知并安装
								notificationManager.cancel(notifyId);
								AppInstaller.installApk(mContext, apkFile);
							}
						});
					}
				}
			});
		}
	}
}
