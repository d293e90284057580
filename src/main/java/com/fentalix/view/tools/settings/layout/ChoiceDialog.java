/*
 * Edits a ListSetting as a scrollable radio group. buildContent adds one button per option string,
 * gives each button its option index as its view id, and checks the button whose index equals the
 * setting's integer raw value. onConfirm saves the checked button's id, which is that index, as an
 * int under the setting's prefix.
 */
package com.fentalix.view.tools.settings.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.fentalix.controler.tools.setting.item.ListSetting;
import com.fentalix.controler.tools.setting.item.SettingItem;
import com.fentalix.view.tools.settings.view.RadioButtonStyled;
import com.fentalix.view.tools.settings.view.RadioGroupStyled;

import java.util.ArrayList;

import lf.wallpaper.view.content.welcome.AssetBitmapLoader;

public final class ChoiceDialog extends BaseSettingDialog{
	private RadioGroupStyled radioGroup;
	private ScrollView scrollView;

	public ChoiceDialog(Context context,SettingItem setting) {
		super(context, setting);
	}

	@Override
	public final void onConfirm() {
		int result = radioGroup.getCheckedRadioButtonId();
		// Because ids equal option indexes, picking the third option stores 2.
		AssetBitmapLoader.getInstance(getContext()).putInt(((ListSetting)getSetting()).getPrefix(), result);
	}
	
	@Override
	public final View buildContent() {
		// Both fields are assigned here because this runs during the base constructor.
		scrollView = new ScrollView(getContext());
		radioGroup = new RadioGroupStyled(getContext());
		radioGroup.setOrientation(LinearLayout.VERTICAL);
		
		ArrayList optionList = ((ListSetting)getSetting()).getOptions();
		for(int i=0;i<optionList.size();i++){
			String option = (String)optionList.get(i);
			RadioButtonStyled radioButton = new RadioButtonStyled(getContext());
			radioButton.setText(option);
			// The option index doubles as the button id
			radioButton.setId(i);
			radioGroup.addView(radioButton, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// The raw value must be an Integer. A value outside 0 to size-1 leaves every button
			// unchecked.
			if(i==((Integer)((ListSetting)getSetting()).getRawValue()).intValue()){
				radioButton.setChecked(true);
			}
		}
		
		// The ScrollView lets the list scroll when the base class caps the content at two thirds
		// of the screen height.
		scrollView.addView(radioGroup,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return scrollView;
	}
}
