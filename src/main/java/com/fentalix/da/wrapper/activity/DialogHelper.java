/*
 * Builds dialogs in code from nested LinearLayouts, looking up drawables and colours by name
 * through ResourceUtil. Each dialog removes the window title and gives the window a transparent
 * ColorDrawable background, so only the named title and message backgrounds show. The outer layout
 * is nine tenths of the screen wide, except when a custom dialog gets no content view. The loading
 * and custom dialogs are returned unshown and cannot be cancelled, so the caller must show and
 * dismiss them. The message dialog is shown at once and closes through its two button listeners.
 */
package com.fentalix.da.wrapper.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;

/**
 * 对话框管理类
 */
public final class DialogHelper {
	/**
	 * Sizes are in scaled pixels, because TextView.setTextSize(float) takes sp; the builders below
	 * only read them and nothing in this class changes them.
	 */
	static private int titleTextSize = 18;
	static private int messageTextSize = 18;
	static private int buttonTextSize = 18;

	/**
	 * 创建加载数据对话框
	 */
	public static Dialog createLoadingDialog(Context context) {
		// Resource ids are looked up by name on every call rather than cached.
		int dialog_message_bg = ResourceUtil.getDrawableId(context, "dialog_message_bg");
		int dialog_title_color = context.getResources().getColor(
				ResourceUtil.getColorId(context, "dialog_title_color"));
		int dialog_title_bg = ResourceUtil.getDrawableId(context, "dialog_title_bg");

		final Dialog mLoadingDialog = new Dialog(context);
		// Not cancelable, so the back key and outside touches leave it open and the caller owns
		// dismiss().
		mLoadingDialog.setCancelable(false);
		Window window = mLoadingDialog.getWindow();
		// requestFeature has to run before setContentView below, because Android throws once the
		// content is set.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable with no colour is transparent, which hides the default dialog frame and
		// lets the named backgrounds form the visible shape.
		window.setBackgroundDrawable(new ColorDrawable());

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// Integer arithmetic: a 720-pixel screen gives 720 * 9 / 10 = 648, and 719 gives 647 after
		// truncation. The inner content layout reuses this same params object.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WallpaperManager.getScreenWidth(context) * 9 / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setLayoutParams(params);
		content.setBackgroundResource(dialog_message_bg);
		
		// Default ProgressBar, an indeterminate spinner, placed inside the content block below the
		// title text.
		ProgressBar progressBar = new ProgressBar(context);
		LinearLayout.LayoutParams pBparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(pBparams);
		progressBar.setPadding(20, 10, 0, 10);

		TextView tvName = new TextView(context);
		tvName.setTextSize(titleTextSize);
		tvName.setTextColor(dialog_title_color);
		// Fixed text: callers cannot change the loading message.
		tvName.setText("请稍后...");
		tvName.setGravity(Gravity.CENTER);
		tvName.setBackgroundResource(dialog_title_bg);
		tvName.setPadding(10, 10, 20, 10);

		// The title text goes first, above the content block that holds the spinner.
		layout.addView(tvName);
		content.addView(progressBar);
		layout.addView(content);
		LinearLayout.LayoutParams linparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linparams.gravity = Gravity.CENTER;
		mLoadingDialog.setContentView(layout, linparams);
		return mLoadingDialog;
	}

	/**
	 * 创建自定义对话框
	 * 
	 * @param titleView
	 *            界面对象
	 * @param view
	 *            界面对象
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 */
	public static Dialog createCustomDialog(Context context, View titleView,
			View view, int width, int height) {
		int dialog_message_bg = ResourceUtil.getDrawableId(context, "dialog_message_bg");
		int dialog_title_bg = ResourceUtil.getDrawableId(context, "dialog_title_bg");

		final Dialog dialog = new Dialog(context);
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable());

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WallpaperManager.getScreenWidth(context)*9/10,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		layout.setLayoutParams(params);


		LinearLayout titleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayout.setBackgroundResource(dialog_title_bg);
		titleLayout.setGravity(Gravity.CENTER);
		// titleView is required because addView rejects a null child; only the content view may be
		// null.
		titleLayout.addView(titleView, titleparams);
		layout.addView(titleLayout);


		// With a content view, width and height are ignored, and the 9/10-screen params size both
		// the content block and the window content.
		if (view != null) {
			LinearLayout content = new LinearLayout(context);
			content.setOrientation(LinearLayout.VERTICAL);
			content.setLayoutParams(params);
			content.setBackgroundResource(dialog_message_bg);
			// Clearing the view's own background lets the wrapper's named message background show
			// through.
			view.setBackgroundDrawable(new ColorDrawable());
			LinearLayout.LayoutParams linparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linparams.gravity = Gravity.CENTER;
			content.addView(view, linparams);
			content.setPadding(10, 10, 10, 10);
			layout.addView(content);
			dialog.setContentView(layout, params);
		} else {
			// Without a content view, the caller's width and height replace params and size the
			// whole dialog content, for example 600 by 400 pixels. The empty content block fills
			// what is left below the title.
			params = new LinearLayout.LayoutParams(width, height);
			LinearLayout content = new LinearLayout(context);
			content.setOrientation(LinearLayout.VERTICAL);
			content.setLayoutParams(params);
			content.setBackgroundResource(dialog_message_bg);
			LinearLayout.LayoutParams linparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			linparams.gravity = Gravity.CENTER;
			content.setPadding(10, 10, 10, 10);
			// These fill-parent params replace the ones set a few lines up, so width and height
			// reach only the layout passed to setContentView.
			content.setLayoutParams(linparams);
			layout.addView(content);
			dialog.setContentView(layout, params);
		}
		return dialog;
	}

	/**
	 * Builds and shows a two-button message dialog without returning it. The dialog stays
	 * cancelable, so the back key closes it without running either callback.
	 */
	public static void showMessageDialog(Context context, String title,
			String message, String btnOk, String btnCancel, ActionListener callbackOk, ActionListener callBackCancel) {
		int dialog_message_bg = ResourceUtil.getDrawableId(context, "dialog_message_bg");
		int dialog_title_color = context.getResources().getColor(
				ResourceUtil.getColorId(context, "dialog_title_color"));
		int dialog_title_bg = ResourceUtil.getDrawableId(context, "dialog_title_bg");
		int dialog_message_color = context.getResources().getColor(
				ResourceUtil.getColorId(context, "dialog_message_color"));
		int color_text_1 = context.getResources().getColor(
				ResourceUtil.getColorId(context, "color_text_1"));
		int button_1_bg = ResourceUtil.getDrawableId(context, "button_1_bg");

		final Dialog dialog = new Dialog(context);
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable());

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WallpaperManager.getScreenWidth(context)*9/10,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);

		// title
		LinearLayout titleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayout.setBackgroundResource(dialog_title_bg);
		TextView tvTitle = new TextView(context, null);
		tvTitle.setTextSize(titleTextSize);
		tvTitle.setTextColor(dialog_title_color);
		tvTitle.setText(title);
		tvTitle.setPadding(0, 0, 0, 10);
		tvTitle.setGravity(Gravity.CENTER);
		titleLayout.addView(tvTitle, titleparams);

		TextView tvMessage = new TextView(context, null);
		tvMessage.setTextSize(messageTextSize);
		tvMessage.setTextColor(dialog_message_color);
		tvMessage.setText(message);
		tvMessage.setPadding(0, 10, 0, 20);

		LinearLayout btnLayout = new LinearLayout(context);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnLayout.setPadding(0, 0, 0, 10);

		Button btOk = new Button(context, null);
		btOk.setTextSize(buttonTextSize);
		btOk.setTextColor(color_text_1);
		btOk.setBackgroundResource(button_1_bg);
		btOk.setText(btnOk);
		// Each button runs its callback, which may be null, and then dismisses this dialog.
		btOk.setOnClickListener(new CallbackClickListener(callbackOk, dialog));

		Button btCancel = new Button(context, null);
		btCancel.setTextSize(buttonTextSize);
		btCancel.setTextColor(color_text_1);
		btCancel.setBackgroundResource(button_1_bg);
		btCancel.setText(btnCancel);
		btCancel
				.setOnClickListener(new ButtonClickListener(callBackCancel, dialog));

		// The LinearLayout.LayoutParams casts below work only after these addView calls, which
		// give each button default LinearLayout params. Equal weights of 1 then split the row
		// evenly, with a 10-pixel margin before the cancel button.
		btnLayout.addView(btOk);
		btnLayout.addView(btCancel);
		btnLayout
				.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams) btOk.getLayoutParams()).weight = 1;
		((LinearLayout.LayoutParams) btCancel.getLayoutParams()).weight = 1;
		((LinearLayout.LayoutParams) btCancel.getLayoutParams()).leftMargin = 10;

		layout.addView(titleLayout);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		// The content block shares the outer 9/10-width params object.
		content.setLayoutParams(params);
		content.setBackgroundResource(dialog_message_bg);
		content.addView(tvMessage);
		content.addView(btnLayout);
		layout.addView(content);

		dialog.setContentView(layout, params);
		dialog.show();

	}

	/**
	 * 网络错误提示对话框展示
	 */
	public static void showNetworkErrorDialog(Context context) {
		// The settings button opens the system wireless settings; the cancel button has no
		// callback and only dismisses.
		showMessageDialog(context, "联网失败", "您的网络没开，请重新设置网络！", "设置", "取消",
				new WirelessSettingsAction(context), null);
	}
}
