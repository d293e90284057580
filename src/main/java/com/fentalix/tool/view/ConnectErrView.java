/*
 * Base for a full-size error panel with a message and two buttons. Every constructor inflates the
 * same layout, wires the settings and refresh buttons to onSettingsClick and onRefreshClick, and
 * lets the subclass set the texts through bindTexts. The boolean constructor calls setRefreshMode
 * before initView, so bindTexts can see the mode. Both calls run inside this constructor, before
 * the subclass's field initializers and constructor body.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

public abstract class ConnectErrView extends LinearLayout{

	public ConnectErrView(Context context) {
		super(context);
		initView();
	}

	public ConnectErrView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	public ConnectErrView(Context context, boolean refresh) {
		super(context);
		setRefreshMode(refresh);
		initView();
	}

	private void initView(){
		// Inflated with no parent, so the layout's root params are lost; they are set by hand
		// before the view is added.
		View mDisconnectView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayout(getContext(), "mobi_h_web_closed"), null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mDisconnectView.setLayoutParams(params);
		addView(mDisconnectView);
		Button mSettingsBtn = (Button) mDisconnectView.findViewById(ResourceUtil.getId(getContext(), "content_web_settings"));
		mSettingsBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSettingsClick();
			}
		});
		
		Button mRefreshBtn = (Button) mDisconnectView.findViewById(ResourceUtil.getId(getContext(), "content_web_refresh"));
		mRefreshBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRefreshClick();
			}
		});
		
		TextView mContentTextView = (TextView) mDisconnectView.findViewById(ResourceUtil.getId(getContext(), "combain_web_closed_text"));
		bindTexts(mContentTextView, mSettingsBtn, mRefreshBtn);
		// The panel itself fills its parent in both directions.
		LayoutParams thisParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		setLayoutParams(thisParams);
	}
	
	public abstract void onSettingsClick();
	public abstract void bindTexts(TextView mContentTextView, Button mSettingsBtn, Button mRefreshBtn);
	/**
	 * Runs from the boolean constructor before initView; implementations must not rely on their
	 * own constructor having run.
	 */
	public abstract void setRefreshMode(boolean refresh);
	public abstract void onRefreshClick();
}
