/*
 * Error panel for a lost connection. Its settings button broadcasts an action and then opens the
 * wireless settings screen. The second button reads "refresh" in refresh mode and "cancel"
 * otherwise, and it broadcasts refreshAction. The boolean constructor sets refreshAction to the
 * AppRecommend reload action through setRefreshMode. The other two constructors set the
 * "da_activity" action after super returns.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

public class WebDisconnectView extends ConnectErrView{
	/**
	 * Read only by bindTexts, which runs inside the super constructor; this initializer runs after
	 * super returns and sets the field back to false.
	 */
	private boolean refreshMode = false;
	private String refreshAction;
	public WebDisconnectView(Context context) {
		super(context);
		refreshAction = "com.fentalix.entrance.da_activity.reflase";
	}

	public WebDisconnectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshAction = "com.fentalix.entrance.da_activity.reflase";
	}
	public WebDisconnectView(Context context, boolean refresh) {
		super(context, refresh);
	}
	@Override
	public final void onSettingsClick() {
		Intent i = new Intent();
		// The broadcast goes out before the settings screen is opened.
		i.setAction("com.fentalix.entrance.da_activity.reflase");
		getContext().sendBroadcast(i);
		
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		getContext().startActivity(intent);		
	}

	@Override
	public final void bindTexts(TextView mContentTextView, Button mSettingsBtn, Button mRefreshBtn) {
		mContentTextView.setText(getContext().getResources().getString(ResourceUtil.getString(getContext(), "content_web_is_closed")));
		mSettingsBtn.setText(getContext().getResources().getString(ResourceUtil.getString(getContext(), "content_web_settings")));
		if(refreshMode){
			mRefreshBtn.setText(getContext().getResources().getString(ResourceUtil.getString(getContext(), "content_web_refresh")));
		}else{
			mRefreshBtn.setText(getContext().getResources().getString(ResourceUtil.getString(getContext(), "content_web_canel")));
		}
	}

	@Override
	public final void setRefreshMode(boolean refresh) {
		refreshMode = refresh;
		// Switches the refresh action in both modes, because the constructor calls setRefreshMode
		// before the no-argument constructors set refreshAction.
		refreshAction = "com.fentalix.entrance.appRecommend.reflash";
	}

	@Override
	public final void onRefreshClick() {
		Intent i = new Intent();
		i.setAction(refreshAction);
		getContext().sendBroadcast(i);
	}
}
