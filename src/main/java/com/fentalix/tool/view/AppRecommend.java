/*
 * Shows a grid of entries for uri "24" inside an activity, driven by broadcasts. onCreate inflates
 * the layout, registers one receiver for the loaded, download-error, image-batch, no-network,
 * connectivity and two reload actions, then asks EntryHub to load "24". Depending on the action,
 * the receiver fills contentLayout with the progress bar, the grid adapter or an error view. The
 * error views' buttons send reload actions back to the same receiver, which clears the content and
 * starts a new load. The receiver lives from onCreate to onDestroy, and every intent started
 * through this activity carries "where" = "app_recommend".
 */
package com.fentalix.tool.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.util.NetworkHelper;
import com.fentalix.entrance.tools.EntryAdapter;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;

public class AppRecommend extends Activity{

	Context context;
	GridView gridView;
	EntryAdapter adapter;
	/**
	 * Replaced, never appended to, by each "24" loaded broadcast; it stays null until the first
	 * one arrives.
	 */
	ArrayList recommendEntries;
	ProgressBar progressBar;
	LinearLayout contentLayout;
	/**
	 * onDestroy unregisters this without a null check, so onCreate must have registered it first.
	 */
	private BroadcastReceiver receiver;
	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayout(this, "mobi_h_das_activity"));
		context = this;
		gridView = ((GridView)findViewById(ResourceUtil.getId(this, "das_gridview")));
		contentLayout = (LinearLayout)findViewById(ResourceUtil.getId(context, "das_content"));
		progressBar = (ProgressBar)findViewById(ResourceUtil.getId(context, "das_progress"));
		// 注册各种广播
		IntentFilter filter = new IntentFilter(EntryHub.ACTION_ENTRY_LOADED);
		filter.addAction(EntryHub.ACTION_DOWNLOAD_ERROR);
		filter.addAction(EntryHub.ACTION_BATCH_IMAGE_REST);
		filter.addAction(EntryHub.ACTION_NO_NET);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("com.fentalix.entrance.data.reflase");
		filter.addAction("com.fentalix.entrance.appRecommend.reflash");
		//广播接收器
		receiver = new BroadcastReceiver() {
			
			private AppRecommend host = AppRecommend.this;
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals(EntryHub.ACTION_ENTRY_LOADED)) {
					// 数据下载
					if(intent.getStringExtra("uri").equals("24")){
						progressBar.setVisibility(View.GONE);
						recommendEntries = EntryHub.getInstance(context).buildEntries("24", -1);
						// 取得最新的数据
						if(recommendEntries!=null&&recommendEntries.size()>0){
							adapter = new EntryAdapter(recommendEntries, host.context);
							gridView.setAdapter(adapter);
							// Images are batch-loaded only when the network type is 2. On any
							// other type the grid shows without them until a connectivity change
							// reports type 2.
							if (NetworkHelper.getNetworkType(host.context) == 2) {
								EntryHub.getInstance(host.context).batchLoadImages("24", 6);	
							}
						}
					}
				} else if (action.equals(EntryHub.ACTION_DOWNLOAD_ERROR)) {
					// 网络错误
					contentLayout.removeAllViews();
					progressBar.setVisibility(View.GONE);
					// A download error replaces the content with the poor-signal view, whose
					// reload button sends "com.fentalix.entrance.data.reflase" back to this receiver.
					contentLayout.addView(new WebSocketView(host.context));
				} else if (action.equals(EntryHub.ACTION_BATCH_IMAGE_REST)) {
					// 图片数据下载完毕
					if (adapter != null) {
						// Redraws the grid so that newly loaded images appear; the broadcast is
						// ignored before the first adapter exists.
						adapter.notifyDataSetChanged();
					}
				}else if(action.equals(EntryHub.ACTION_NO_NET)){
					// 网络未连接
					contentLayout.removeAllViews();
					progressBar.setVisibility(View.GONE);
					// Refresh mode makes the disconnect view's button send
					// "com.fentalix.entrance.appRecommend.reflash", which this receiver turns into a
					// new load.
					contentLayout.addView(new WebDisconnectView(host.context,true));
				}else if(action.equals("com.fentalix.entrance.data.reflase")){
					// 重新加载数据
					contentLayout.removeAllViews();
					progressBar.setVisibility(View.VISIBLE);
					EntryHub.getInstance(host.context).loadWithBroadcast("24");
				}else if(action.equals("android.net.conn.CONNECTIVITY_CHANGE")){
					// 网络变化时，若网络类型为2且已有数据，则批量加载推荐图标
					if(NetworkHelper.getNetworkType(host.context)==2&&adapter!=null){
						EntryHub.getInstance(host.context).batchLoadImages("24", 6);
					}
				}else if(action.endsWith("com.fentalix.entrance.appRecommend.reflash")){
					// 请求下载数据		
					contentLayout.removeAllViews();
					progressBar.setVisibility(View.VISIBLE);
					EntryHub.getInstance(host.context).loadWithBroadcast("24");
				}
			}
		};
		// Registering before the first load request means the receiver is already in place when
		// that load broadcasts its result.
		context.registerReceiver(receiver, filter);
		EntryHub.getInstance(context).loadWithBroadcast("24");
		findViewById(ResourceUtil.getId(this, "das_dialog_close")).setOnClickListener(new DialogCloseListener(this));
	}
	@Override
	protected void onDestroy() {
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}
	@Override
	public void startActivity(Intent intent) {
		// Every intent, whoever starts it through this activity, is tagged before launch.
		intent.putExtra("where", "app_recommend");
		super.startActivity(intent);
	}
}
