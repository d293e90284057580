/*
 * Edits a StringSetting in one text field. buildContent fills the field with the current raw
 * string and places the cursor at its end. onConfirm stores the field's text under the setting's
 * prefix through AssetBitmapLoader.
 */
package com.fentalix.view.tools.settings.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.fentalix.controler.tools.setting.item.SettingItem;
import com.fentalix.controler.tools.setting.item.StringSetting;
import com.fentalix.view.tools.settings.view.EditTextStyled;

import lf.wallpaper.view.content.welcome.AssetBitmapLoader;

public final class TextEditDialog extends BaseSettingDialog{
	/**
	 * Assigned in buildContent during the base constructor; having no initializer keeps that value
	 * from being reset afterwards.
	 */
	private EditTextStyled editText;

	public TextEditDialog(Context context, SettingItem setting) {
		super(context, setting);
	}
	
	@Override
	public final void onConfirm() {
		String prefix = ((StringSetting)getSetting()).getPrefix();
		String result = editText.getText().toString();
		AssetBitmapLoader.getInstance(getContext()).putString(prefix, result);
	}
	
	@Override
	public final View buildContent() {
		editText = new EditTextStyled(getContext());
		editText.setHint("点击此处进行编辑");
		editText.setText((CharSequence)((StringSetting)getSetting()).getRawValue());
		// Puts the cursor after the last character. A null raw value would throw here when length
		// is called.
		editText.setSelection(((String)((StringSetting)getSetting()).getRawValue()).length());
		editText.setGravity(Gravity.TOP);
		return editText;
	}
}
