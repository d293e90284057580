/*
 * Error panel for a poor signal, with texts to check or reload. The check button opens the
 * wireless settings screen. The reload button broadcasts "com.fentalix.entrance.data.reflase",
 * which AppRecommend's receiver handles by clearing the content and loading "24" again.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

public class WebSocketView extends ConnectErrView{

	public WebSocketView(Context context) {
		super(context);
	}

	public WebSocketView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onSettingsClick() {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		getContext().startActivity(intent);
	}

	@Override
	public final void bindTexts(TextView mContentTextView, Button mSettingsBtn, Button mRefreshBtn) {
		mContentTextView.setText(getContext().getResources().getString(ResourceUtil.getString(getContext(), "content_web_poor_network_signal")));
		mSettingsBtn.setText(getContext().getResources().getString(ResourceUtil.getString(getContext(), "content_web_check")));
		mRefreshBtn.setText(getContext().getResources().getString(ResourceUtil.getString(getContext(), "content_web_reload")));
	}

	@Override
	public final void setRefreshMode(boolean refresh) {}

	@Override
	public final void onRefreshClick() {
		Intent i = new Intent();
		i.setAction("com.fentalix.entrance.data.reflase");
		getContext().sendBroadcast(i);	
	}
}
