/*
 * Base for modal setting editors whose whole window is built in code by the constructor. The
 * window is a title showing the setting's suffix above a padded panel that holds the subclass
 * content and a confirm button. Subclasses supply buildContent, which is called from this
 * constructor before any subclass constructor body or field initializer runs, so the fields it
 * sets must have no initializers. Subclasses also supply onConfirm, which runs on a button press
 * just before the dialog is dismissed.
 */
package com.fentalix.view.tools.settings.layout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.controler.tools.setting.item.SettingItem;
import com.fentalix.view.tools.settings.view.ButtonStyled;
import com.fentalix.view.tools.settings.view.DialogStyle;
import com.fentalix.view.tools.settings.view.TextViewBackground;

public abstract class BaseSettingDialog extends Dialog
		implements View.OnClickListener {
	private SettingItem setting;

	private TextViewBackground titleView;
	private ButtonStyled confirmButton;

	public BaseSettingDialog(Context context, SettingItem setting) {
		super(context);
		this.setting = setting;

		// The window feature must be requested before setContentView below, or the window throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// A default ColorDrawable is transparent, so only the panel's own background is visible.
		getWindow().setBackgroundDrawable(new ColorDrawable());

		LinearLayout title_outLayout = new LinearLayout(getContext());
		title_outLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams title_outLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_outLayout.setLayoutParams(title_outLayoutParams);

		LinearLayout contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams contentLayoutLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(contentLayoutLayoutParams);
		contentLayout.setBackgroundResource(DialogStyle.dialogBackground);
		contentLayout.setPadding(10, 10, 10, 10);

		titleView = new TextViewBackground(getContext());
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(0, 10, 0, 10);
		title_outLayout.addView(
				titleView,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		View contentView = buildContent();
		// Measuring with UNSPECIFIED specs gives the content's natural height, which the cap below
		// compares against.
		contentView.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Limit the content to two thirds of the screen height
		if(contentView.getMeasuredHeight()>getWindow().getWindowManager().getDefaultDisplay().getHeight()*2/3){
			// For a 1920-pixel display the cap is 1280. Content measuring 1500 gets height 1280,
			// while content measuring 900 keeps WRAP_CONTENT.
			layoutParams.height = getWindow().getWindowManager().getDefaultDisplay().getHeight()*2/3;
		}
		layoutParams.leftMargin = 5;
		layoutParams.rightMargin = 5;
		layoutParams.topMargin = 5;
		contentLayout.addView(contentView, layoutParams);

		confirmButton = new ButtonStyled(getContext());
		// The dialog itself handles the click, so pressing the button runs onClick.
		confirmButton.setOnClickListener(this);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonLayoutParams.leftMargin = 5;
		buttonLayoutParams.rightMargin = 5;
		buttonLayoutParams.bottomMargin = 5;
		buttonLayoutParams.topMargin = 5;
		contentLayout.addView(confirmButton, buttonLayoutParams);
		
		title_outLayout.addView(contentLayout);

		// Dereferences the setting, so a null SettingItem fails here with a NullPointerException.
		titleView.setText(this.setting.getSuffix());
		confirmButton.setText("确定");

		RelativeLayout.LayoutParams windowLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		title_outLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		getWindow().setContentView(title_outLayout, windowLayoutParams);
	}
	
	public final SettingItem getSetting(){
		return setting;
	}

	public abstract void onConfirm();

	public abstract View buildContent();

	@Override
	public void onClick(View v) {
		onConfirm();
		dismiss();
	}
}
