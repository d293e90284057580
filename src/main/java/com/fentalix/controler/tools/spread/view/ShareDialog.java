/*
 * Share dialog whose constructor gathers the style, share config, ShareSdk instance and screen
 * metrics, then builds a DialogContent. DialogContent reads these package-private fields during
 * its own construction and writes the adapter, and possibly nextShow, back. The public setters
 * later patch views that DialogContent tagged or stored, so each depends on the matching part
 * having been built.
 */
package com.fentalix.controler.tools.spread.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.fentalix.controler.tools.spread.adapter.ShareAdapter;
import com.fentalix.controler.tools.spread.model.ShareConfig;
import com.fentalix.controler.tools.spread.resource.ResourceHelper;
import com.fentalix.tool.view.ShareConfigLoader;

import com.tencent.mm.sdk.openapi.IWXAPI;

public class ShareDialog extends Dialog {
	// 构造数据
	int layoutResId;
	boolean showNextCheckbox;
	IWXAPI wxApi;
	ShareConfig config;
	ShareSdk shareSdk;
	int dialogWidth;
	DisplayMetrics metrics;

	/**
	 * Stays true unless the optional checkbox row is shown and then ticked by the user.
	 */
	boolean nextShow = true;// 下次再显示

	ShareAdapter adapter;

	private DialogContent contentView;

	// constructor
	public ShareDialog(final Activity activity, final IWXAPI wxApi, final int layoutResId, final boolean showNextCheckbox) {
		// The dialog style is looked up by name; if it is missing the id is 0, and Dialog then
		// uses the context's default dialog theme.
		super(activity, ResourceHelper.getInstance(activity.getApplicationContext()).getResourceId("style",
				"Theme_Spread_Dialog"));
		this.layoutResId = layoutResId;
		this.wxApi = wxApi;
		this.showNextCheckbox = showNextCheckbox;
		config = ShareConfigLoader.load(activity.getApplicationContext());
		shareSdk = ShareSdk.getInstance(activity.getApplicationContext(), wxApi);

		metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		setCanceledOnTouchOutside(true);

		// 弹窗最大宽度不能超过屏幕
		dialogWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
		// dialogWidth is the shorter screen side, for example 1080 on a 1080x1920 screen in either
		// orientation. DialogContent must be created only after all the fields above are set,
		// because it reads them while constructing.
		contentView = new DialogContent(this, getContext());
		setContentView(contentView);
	}

	public View getContentLayout() {
		return contentView.contentLayout;
	}

	public View getTitleLayout() {
		return contentView.titleLayout;
	}

	/**
	 * 判断再次打开应用时是否需要再显示
	 */
	public boolean isNextShow() {
		return nextShow;
	}

	/**
	 * 设置弹窗背景图
	 * 
	 * @param background
	 *            背景图
	 */
	public void setBackground(final Drawable background) {
		contentView.setBackgroundDrawable(background);
	}

	/**
	 * 设置弹窗提示消息
	 * 
	 * @param text
	 *            提示消息文本
	 */
	public void setDescribe(String text) {
		// Only the built-in layout tags its message view content_describe, so in inflated mode
		// this call finds nothing and has no effect.
		TextView describeTxt = (TextView) contentView.contentLayout.findViewWithTag("content_describe");
		if (describeTxt != null) {
			describeTxt.setText(text);
			describeTxt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置弹窗标题图标
	 * 
	 * @param icon
	 *            图标
	 */
	public void setIcon(final Drawable icon) {
		// This requires the title to be visible in the config, since titleLayout is only assigned
		// then.
		View iconView = contentView.titleLayout.findViewWithTag("title_icon");
		if (iconView != null) {
			iconView.setBackgroundDrawable(icon);
			iconView.setVisibility(View.VISIBLE);
		}
	}

	public void setShareItemClick(final ShareItemListener listener) {
		// The adapter exists once the constructor has finished, because DialogContent creates it
		// in both layout modes.
		adapter.setItemListener(listener);
	}

	/**
	 * 设置弹窗标题
	 * 
	 * @param title
	 *            标题文本
	 */
	public void setTitle(final String title) {
		TextView titleTxt = (TextView) contentView.titleLayout.findViewWithTag("title_txt");
		if (titleTxt != null)
			titleTxt.setText(title);
	}
}
