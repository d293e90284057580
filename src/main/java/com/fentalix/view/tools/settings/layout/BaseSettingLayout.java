/*
 * Base for setting rows declared in XML: the constructor reads the unnamespaced "settings_key"
 * attribute, looks up that SettingItem through AssetBitmapLoader, then calls the subclass's
 * buildView.
 */
package com.fentalix.view.tools.settings.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fentalix.controler.tools.setting.item.SettingItem;

import lf.wallpaper.view.content.welcome.AssetBitmapLoader;

public abstract class BaseSettingLayout extends RelativeLayout {
	private SettingItem setting;
	
	public BaseSettingLayout(Context context,AttributeSet attrs) {
		super(context,attrs);
		String key = attrs.getAttributeValue(null,"settings_key");
		setting = AssetBitmapLoader.getInstance(getContext()).findSetting(key);
		// buildView runs inside this constructor, before subclass constructors, so subclass fields
		// it assigns must have no initializers.
		buildView();
	}
	
	public abstract void buildView();

	public final SettingItem getSetting() {
		return setting;
	}
}
