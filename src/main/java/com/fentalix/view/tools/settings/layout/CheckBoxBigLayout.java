/*
 * Renders a BooleanSetting as one row: a title and summary stacked on the left and a checkbox
 * pinned to the right, centered vertically. buildView, called from the base constructor, creates
 * these views and fills them from the setting. Each checkbox click writes the checkbox's checked
 * state under the setting's prefix through AssetBitmapLoader. setEnabled is overridden to pass the
 * enabled state on to the title, summary and checkbox.
 */
package com.fentalix.view.tools.settings.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.controler.tools.setting.item.BooleanSetting;
import com.fentalix.view.tools.settings.view.CheckBoxModule;
import com.fentalix.view.tools.settings.view.TextViewSummary;
import com.fentalix.view.tools.settings.view.TextViewTitle;

import lf.wallpaper.view.content.welcome.AssetBitmapLoader;

public class CheckBoxBigLayout extends BaseSettingLayout implements android.view.View.OnClickListener{
	private TextViewTitle titleView;
	private TextViewSummary summaryView;
	private CheckBoxModule checkBox;
	
	public CheckBoxBigLayout(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public final void buildView() {
		LinearLayout checkBoxLayout = new LinearLayout(getContext());
		checkBoxLayout.setOrientation(LinearLayout.VERTICAL);
		
		titleView = new TextViewTitle(getContext());
		summaryView = new TextViewSummary(getContext());
		checkBoxLayout.addView(titleView);
		checkBoxLayout.addView(summaryView);
		addView(checkBoxLayout);
		
		checkBox = new CheckBoxModule(getContext());
		checkBox.setOnClickListener(this);
		RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		checkBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(checkBox, checkBoxParams);
		
		// The casts assume the key names a BooleanSetting; any other setting type throws a
		// ClassCastException here.
		titleView.setText(((BooleanSetting)getSetting()).getSuffix());
		summaryView.setText(((BooleanSetting)getSetting()).compose());
		// The raw value is unboxed, so it must be a non-null Boolean.
		checkBox.setChecked((Boolean)((BooleanSetting)getSetting()).getRawValue());
		// Called only after the three views exist, because the override below dereferences them.
		setEnabled(((BooleanSetting)getSetting()).isEnabled());
	}
	
	@Override
	public void onClick(View v) {
		// Stores isChecked as read at click time. The summary text set in buildView is not
		// refreshed here.
		AssetBitmapLoader.getInstance(getContext()).putBoolean(((BooleanSetting)getSetting()).getPrefix(),checkBox.isChecked());
	}
	
	@Override
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		titleView.setEnabled(enabled);
		summaryView.setEnabled(enabled);
		checkBox.setEnabled(enabled);
	}
}
