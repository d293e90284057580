/*
 * Opens an app market for an entry. With no package on the entry's intent, it fires a market
 * search for the entry text. With a package that is installed, it sends the same search to that
 * package. Otherwise it asks in a dialog whether to fetch the market APK. Accepting hands the
 * entry to EntryMatcherMyAds when an "ad_id" extra exists, installs an APK already valid in the
 * storage folder, or queues a download whose completion callback installs the file.
 */
package com.fentalix.controler.tools.entry.match;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadManager;
import com.fentalix.controler.tools.a.DownloadRequest;
import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.io.StorageDirSelector;
import com.fentalix.controler.tools.util.AppInstaller;
import com.fentalix.controler.tools.util.NetworkHelper;
import com.fentalix.view.tools.view.TwoButtonDialog;

import java.io.File;
import java.io.InputStream;

//搜索apk
public class EntryMatcherSearchApk extends DefaultEntryMatcher implements DownloadListener{

	public EntryMatcherSearchApk(Context context) {
		super(context);
	}

	@Override
	protected void toDo(final Context context, final Entry entry) {
		//通过包名启动市场程序
		String packageName = entry.getIntent().getPackage();

		// A missing or empty package means no particular market is targeted, so the system
		// resolves the search intent; a failure to start it is only logged.
		if (packageName == null || "".equals(packageName)) {
			String msg = entry.getText();
			Uri uri;
			try {
				uri = Uri.parse("market://search?q=" + msg);
				context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		} else {
			boolean installed = AppInstaller.isInstalled(context, packageName);

			if (!installed) {
				Bundle bundle = entry.getIntent().getExtras();
				@SuppressWarnings("unused")
				String name = bundle.getString("market");
				// The intent data carries the URL the market APK is downloaded from.
				final String marketUrl = entry.getIntent().getData().toString();

				// The dialog needs an Activity context; from any other context nothing happens
				// when the market is missing.
				if (context instanceof Activity) {
					new TwoButtonDialog(context, "提示", "未安装应用市场，是否去下载？", "下载", "取消"){

						@Override
						public void negativeEvent() {
							dismiss();
						}

						@Override
						public void positiveEvent() {
							String ad = entry.getIntent().getStringExtra("ad_id");
							if (ad != null) {
								new EntryMatcherMyAds(context).goTo(context, entry);
							} else {
								// The cached file is named by entry id, so entry 42 maps to
								// "42_mkt.apk" under the chosen base directory, and a later tap
								// reuses it.
								String dst = new StorageDirSelector(EntryHub.storageFolder).getBaseDir(context) 
										+ File.separator + entry.getId() + "_mkt.apk";
								if (AppInstaller.isArchiveValid(context, dst)) {
									AppInstaller.installApk(context, dst);
								}else{
									if(NetworkHelper.isNetworkAvailable(context)){
										DownloadRequest dRequest = new DownloadRequest();
										dRequest.type = "entry_install_market";//download type
										dRequest.showNotification = true;
										dRequest.path = dst;
										dRequest.url = marketUrl;
										// This matcher is passed as the listener, so
										// onDownloadOver installs the file once it arrives.
										DownloadManager.getInstance().enqueue(dRequest, EntryMatcherSearchApk.this);
									}else{
										Toast.makeText(context, "请检查网络~", Toast.LENGTH_LONG).show();
									}
								}
							}
							dismiss();
						}}.show();
				}
			} else {
				String msg = entry.getText();
				Uri uri;
				try {
					uri = Uri.parse("market://search?q=" + msg);
					// setPackage limits the search intent to the installed market.
					context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setPackage(packageName));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void onDownloadStart(DownloadRequest request) {
	}

	@Override
	public void onDownloadRefresh(DownloadRequest request, int progress) {
	}

	@Override
	public void onDownloadOver(int state, DownloadRequest request,InputStream stream) {
		// State 0 is taken as a finished download; any other state does nothing.
		if(state == 0){
			AppInstaller.installApk(mContext, request.path);
		}
	}

	@Override
	public void onDownloadPause(DownloadRequest request) {
	}

}
