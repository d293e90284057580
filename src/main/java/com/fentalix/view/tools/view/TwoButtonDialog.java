/*
 * Builds a Dialog with a title bar, a message and two equal buttons, and lets a subclass handle
 * their clicks. PositiveClickListener and NegativeClickListener call positiveEvent and
 * negativeEvent, and neither closes the dialog, so the subclass calls dismiss when it wants.
 * Colors and drawables are looked up by name through ResourceUtil, and the context must be an
 * Activity because its window width and finishing state are read. The static showEntraceDialog
 * builds a similar frame around views the caller supplies. show and dismiss do nothing while the
 * Activity is finishing, and they skip redundant calls.
 */
package com.fentalix.view.tools.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

public abstract class TwoButtonDialog {

	private Dialog mDialog;
	private Context mContext;
	
	/**
	 * Shared by every instance and read only in the constructor, so a change affects dialogs built
	 * afterwards, not existing ones.
	 */
	public static int mTitleSize = 18;
	public static int mMessageSize = 18;
	public static int mButtonTextSize = 18;
	
	abstract public void positiveEvent();
	abstract public void negativeEvent();
	
	public TwoButtonDialog(final Context context,
			               final String title,
			               final String message,
			               final String positiveButtonText,
			               final String negativeButtonText) {
		
		this.mContext = context;
		int bgResourceId = ResourceUtil.getDrawableId(mContext, "dialog_message_bg");
		// getColor turns the looked-up color resource id into an ARGB int for setTextColor.
		int t_color = context.getResources().getColor(ResourceUtil.getColorId(mContext, "dialog_title_color"));
		int t_bg = ResourceUtil.getDrawableId(mContext, "dialog_title_bg");
		int m_color = context.getResources().getColor(ResourceUtil.getColorId(mContext, "dialog_message_color"));
		int b_color = context.getResources().getColor(ResourceUtil.getColorId(mContext, "color_text_1"));
		int b_bg = ResourceUtil.getDrawableId(mContext, "button_1_bg");
		this.mDialog = new Dialog(context);
		Window window = mDialog.getWindow();
		// Must come before setContentView, because the platform rejects feature requests once
		// content has been added.
		window.requestFeature(Window.FEATURE_NO_TITLE); // no title 
		// An empty ColorDrawable is transparent, so only the layouts' own backgrounds are visible.
		window.setBackgroundDrawable(new ColorDrawable());
		
		// main layout 
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// The cast to Activity throws ClassCastException for any other kind of Context.
		final int screenWidth = ((Activity) context).getWindowManager()
		                          .getDefaultDisplay().getWidth();
		// Dialog width is 90% of the screen: 720 px gives 720 * 9 / 10 = 648 px; the same params
		// object is reused for the body and the content view.
		LinearLayout.LayoutParams dialogLayoutParams = new LinearLayout.LayoutParams(screenWidth * 9 / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.setLayoutParams(dialogLayoutParams);
		
		// title 
		LinearLayout titleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
		                           LinearLayout.LayoutParams.FILL_PARENT, 
		                           LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayout.setBackgroundResource(t_bg);
		TextView titleTextView = new TextView(context, null);
		titleTextView.setTextSize(mTitleSize);
		titleTextView.setTextColor(t_color);
		titleTextView.setText(title);
		titleTextView.setPadding(0, 0, 0, 10);
		titleTextView.setGravity(Gravity.CENTER);
		titleLayout.addView(titleTextView, titleParams);
		
		// message 
		TextView messageTextView = new TextView(context, null);
		messageTextView.setTextSize(mMessageSize);
		messageTextView.setTextColor(m_color);
		messageTextView.setText(message);
		messageTextView.setPadding(0, 10, 0, 20);
		
		// buttons layout 
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setPadding(0, 0, 0, 10); // bottom 
		Button positiveEventBtn = new Button(context, null);
		positiveEventBtn.setTextSize(mButtonTextSize);
		positiveEventBtn.setTextColor(b_color);
		positiveEventBtn.setBackgroundResource(b_bg);
		positiveEventBtn.setText(positiveButtonText);
		positiveEventBtn.setOnClickListener(new PositiveClickListener(this));
		Button negativeEventBtn = new Button(context, null);
		negativeEventBtn.setTextSize(mButtonTextSize);
		negativeEventBtn.setTextColor(b_color);
		negativeEventBtn.setBackgroundResource(b_bg);
		negativeEventBtn.setText(negativeButtonText);
		negativeEventBtn.setOnClickListener(new NegativeClickListener(this));
		// Adding the buttons before the casts below matters: addView without params gives each
		// button a LinearLayout.LayoutParams, which the weight and margin lines then adjust so
		// both buttons split the row equally with a 10-pixel gap.
		buttonLayout.addView(positiveEventBtn);
		buttonLayout.addView(negativeEventBtn);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
		                       ViewGroup.LayoutParams.FILL_PARENT, 
		                       ViewGroup.LayoutParams.WRAP_CONTENT);
		buttonLayout.setLayoutParams(params);
		((LinearLayout.LayoutParams) positiveEventBtn.getLayoutParams()).weight = 1;
		((LinearLayout.LayoutParams) negativeEventBtn.getLayoutParams()).weight = 1;
		((LinearLayout.LayoutParams) negativeEventBtn.getLayoutParams()).leftMargin = 10;
		
		// The title goes in first so the vertical layout places it above the body.
		mainLayout.addView(titleLayout);
		
		LinearLayout bodyLayout = new LinearLayout(context);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setLayoutParams(dialogLayoutParams);
		// The message and buttons share one background, separate from the title bar's.
		bodyLayout.setBackgroundResource(bgResourceId);
		bodyLayout.addView(messageTextView);
		bodyLayout.addView(buttonLayout);
		mainLayout.addView(bodyLayout);
		
		// dialog 
		this.mDialog.setContentView(mainLayout, dialogLayoutParams);
	}
	
	/**
	 * Builds a non-cancelable dialog from the caller's views and returns it unshown, so the caller
	 * must show and close it. headerView and bodyLayout must not already have a parent, because
	 * addView rejects a child that has one.
	 */
	public static Dialog showEntraceDialog(final Context context,
	                                       final View headerView,
	                                       final View bodyLayout) {
		
		int bgResourceId = ResourceUtil.getDrawableId(context, "dialog_message_bg");
		int t_bg = ResourceUtil.getDrawableId(context, "dialog_title_bg");
		final Dialog dialog = new Dialog(context);
		// Neither the back key nor an outside touch can close it, so only the caller's code can.
		dialog.setCancelable(false);
		
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE); // no title 
		window.setBackgroundDrawable(new ColorDrawable());
		
		// main layout 
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		final int screenWidth = ((Activity) context).getWindowManager()
		                          .getDefaultDisplay().getWidth();
		LinearLayout.LayoutParams dialogLayoutParams = new LinearLayout.LayoutParams(screenWidth * 9 / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogLayoutParams.gravity = Gravity.CENTER;
		mainLayout.setLayoutParams(dialogLayoutParams);
		
		// title 
		LinearLayout titleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
		                           LinearLayout.LayoutParams.FILL_PARENT, 
		                           LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayout.setBackgroundResource(t_bg);
		titleLayout.setGravity(Gravity.CENTER);
		titleLayout.addView(headerView, titleParams);
		mainLayout.addView(titleLayout);
		
		// With no body, the dialog shows only the header bar.
		if(bodyLayout != null) {
			LinearLayout footerLayout = new LinearLayout(context);
			footerLayout.setOrientation(LinearLayout.VERTICAL);
			footerLayout.setLayoutParams(dialogLayoutParams);
			footerLayout.setBackgroundResource(bgResourceId);
			// Clears the caller's background so the footer's bgResourceId shows through; any
			// background the caller set is lost.
			bodyLayout.setBackgroundDrawable(new ColorDrawable());
			footerLayout.setPadding(10, 10, 10, 10);
			footerLayout.addView(bodyLayout);
			mainLayout.addView(footerLayout);
		}
		
		// dialog 
		dialog.setContentView(mainLayout);
		return dialog;
	}
	
	/**
	 * Skips a finishing Activity, so no dialog window is added while it closes, and skips a second
	 * show while the dialog is already visible.
	 */
	public void show() {
		
		if (!((Activity) mContext).isFinishing()) {
			
			if (this.mDialog == null) {
				return;
			}
			
			if (!this.mDialog.isShowing()) {
				
				this.mDialog.show();
			}		
		}	
	}
	
	/**
	 * Uses cancel, which also notifies any cancel listener before closing; like show, it does
	 * nothing once the Activity is finishing.
	 */
	public void dismiss() {
		
		if (!((Activity) mContext).isFinishing()) {
			
			if (this.mDialog == null) {
				return;
			}
			
			if (this.mDialog.isShowing()) {
				
				this.mDialog.cancel();
			}		
		}	
	}
}
