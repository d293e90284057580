/*
 * Activity group that shows either a child content page or a network-error view inside one layout.
 * refreshContent picks the branch from current connectivity and records the result in
 * disconnected. The broadcast receiver and onResume retry only while that flag is set, so a loaded
 * page is not rebuilt by them. The child is chosen from the com.resource.type extra, which the
 * launching intent must carry.
 */
package lf.wallpaper.view.content.activity;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.fentalix.controler.tools.util.NetworkHelper;
import com.fentalix.tool.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;

import lf.wallpaper.view.content.view.WebDisconnectView;

public class WPNetStateActivity extends ActivityGroup {
	private RelativeLayout netStateLayout;
	/**
	 * True only while the error view is shown.
	 */
	boolean disconnected;
	
	// 用于解决监听网络状态变化，再次可以连接到服务器的广播
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("lw_refresh_resource_noweb")) {
				if (disconnected) {
					refreshContent();
				}
			}
		}
	};
	
	/**
	 * Rebuilds the layout's single child. Both branches clear the layout before adding, so
	 * repeated calls do not stack views.
	 */
	final void refreshContent() {
		if (NetworkHelper.isNetworkAvailable(getApplicationContext())) {
			// 将字网络异常布局拿走
			netStateLayout.removeAllViews();
			String classId = getIntent().getExtras().getString("com.resource.type");
			Intent intent = new Intent();
			// Type -5 hosts WebsitePreviewCombain with no extras. Any other type hosts
			// WPClassActivity and forwards all of this activity's extras.
			if ("-5".equals(classId)) {
				intent.setClass(WPNetStateActivity.this, WebsitePreviewCombain.class);
			} else {
				intent.setClass(WPNetStateActivity.this, WPClassActivity.class);
				/*** 将intent携带参数传递给子类 ***/
				intent.putExtras(getIntent().getExtras());
			}
			// The child runs under the fixed id firstview, and its decor view is what goes into
			// the layout.
			View view = getLocalActivityManager().startActivity("firstview", intent).getDecorView();
			netStateLayout.addView(view);
			netStateLayout.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth());
			disconnected = false;
		} else {
			// 获取网络异常View
			View netview = new WebDisconnectView(WPNetStateActivity.this);
			RelativeLayout.LayoutParams netLp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			netview.setLayoutParams(netLp);
			netStateLayout.removeAllViews();
			netStateLayout.addView(netview);
			disconnected = true;
		}
		
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutId(this, "activity_wpnet_state"));

		
		/** 注册广播接收器 */
		IntentFilter filter = new IntentFilter();
		filter.addAction("lw_refresh_resource_noweb");
		registerReceiver(refreshReceiver, filter);

		netStateLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId(this,
				"wpnet_state_layout"));
		// Runs after the lookup above because refreshContent dereferences netStateLayout.
		refreshContent();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so default key handling, Back included, is skipped.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		if (disconnected) {
			refreshContent();
		}
	}
}
