/*
 * Drives EntranceDaActivity from ad broadcasts, writing directly into its package-level fields. An
 * ad-loaded broadcast swaps the loading screen for an ad view chosen by the ad_type extra and
 * wires that view's buttons. Download prepare, progress, installed and failed broadcasts update
 * the ad_app_down label and the progress bar; the downloading flag decides whether progress
 * broadcasts are applied. A no-network broadcast shows a disconnect view, and the reflase action
 * finishes the activity.
 */
package com.fentalix.entrance.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.WebDisconnectView;

class AdEventReceiver extends BroadcastReceiver {

	final EntranceDaActivity activity;

	AdEventReceiver(EntranceDaActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(MyEntryAd.ACTION_AD_LOADED)) {// 获取到基本内容
			// Removes the loading spinner that onCreate added.
			activity.root.removeAllViews();
			//应用下载
			if (intent.getStringExtra("ad_type").equals("activity")) {
				activity.adView = new AppAdView(activity);
				activity.setContentView(activity.adView.getView());
				// Only the app ad layout's progress bar is picked up here; updateAdStatus looks
				// the bar up again for any layout.
				activity.downloadProgress = (ProgressBar) activity.adView.getView()
						.findViewById(
								ResourceUtil.getId(
										activity,
										"ad_progressbar"));
			//对话框
			}else if (intent.getStringExtra("ad_type").equals("dialog")) {
				activity.adView = new AdDialogView(activity);
				activity.setContentView(activity.adView.getView());
			//图片广告
			}else if (intent.getStringExtra("ad_type").equals("image")) {
				activity.adView = new ImageAdView(activity);
				activity.setContentView(activity.adView.getView());
			}

			// Every ad layout needs both an ad_bottom view and a das_dialog_close view for this
			// wiring.
			View.OnClickListener listener = new DownloadClickListener(
					activity);
			activity.adView.getView()
					.findViewById(
							ResourceUtil.getId(activity,
									"ad_bottom"))
					.setOnClickListener(listener);
			activity.adView.getView()
					.findViewById(
							ResourceUtil.getId(activity,
									"das_dialog_close"))
					.setOnClickListener(new CloseClickListener(this));
			// adReady lets onResume refresh the label later; this call sets the initial download
			// text now.
			activity.adReady = true;
			activity.updateAdStatus();

		} else if (action.equals(MyEntryAd.ACTION_DOWNLOAD_PROGRESS)) {
			// Ignored until a prepare broadcast sets downloading, and again after an install or
			// failure clears it. Example: progress 42 shows 暂停(42%) and moves the bar to 42.
			if (activity.downloading) {
				int ret = intent.getIntExtra("progress", 0);
				TextView down = (TextView) activity.adView.getView()
						.findViewById(
								ResourceUtil.getId(activity,
										"ad_app_down"));
				down.setText("暂停(" + ret + "%)");
				if (activity.downloadProgress != null) {
					activity.downloadProgress.setVisibility(View.VISIBLE);
					activity.downloadProgress.setProgress(ret);
				}
			}
		} else if (action.equals(MyEntryAd.ACTION_DOWNLOAD_PREPARE)) {
			// Enables handling of the progress broadcasts that follow.
			activity.downloading = true;
			TextView down = (TextView) activity.adView.getView().findViewById(
					ResourceUtil.getId(activity,
							"ad_app_down"));
			down.setText("准备下载>>");
		} else if (action.equals(MyEntryAd.ACTION_INSTALLED)) {
			if (activity.downloadProgress != null) {
				activity.downloadProgress.setVisibility(View.GONE);
			}
			activity.downloading = false;
			TextView down = (TextView) activity.adView.getView().findViewById(
					ResourceUtil.getId(activity,
							"ad_app_down"));
			down.setText("已安装--点击启动");
		} else if (action.equals(MyEntryAd.ACTION_DOWNLOAD_FAILED)) {
			if (activity.downloadProgress != null) {
				activity.downloadProgress.setVisibility(View.GONE);
			}
			activity.downloading = false;
			// The dialog's confirm button resets the label through DialogOkListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("网络异常");
			builder.setTitle("提示");

			builder.setPositiveButton("确认",
					new DialogOkListener(this));
			builder.create().show();
		} else if (action.equals(MyEntryAd.ACTION_NO_NETWORK)) {
			activity.root.setBackgroundColor(activity.getResources().getColor(
					ResourceUtil.getColorId(activity,
							"dialog_title_color")));
			activity.loadingBar.setVisibility(View.GONE);
			// The null check stops repeated no-network broadcasts from adding more than one
			// disconnect view.
			if (activity.disconnectView == null) {
				LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				activity.disconnectView = new WebDisconnectView(
						activity);
				activity.root.addView(activity.disconnectView, wrap);
			}
		}else if(action.equals("com.fentalix.entrance.da_activity.reflase")){
			activity.finish();
		}
	}
}
