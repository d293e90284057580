/*
 * Base activity that, during onCreate, reads the "key" string extra from its starting intent and
 * looks up the matching SettingItem through AssetBitmapLoader for subclasses to use through
 * getSetting.
 */
package com.fentalix.view.tools.settings.layout;

import android.app.Activity;
import android.os.Bundle;

import com.fentalix.controler.tools.setting.item.SettingItem;

import lf.wallpaper.view.content.welcome.AssetBitmapLoader;

public class BaseSettingActivity extends Activity {
	private SettingItem setting;
	
	public SettingItem getSetting(){
		return setting;
	}
	
	public void initSetting(){
		String key = getIntent().getStringExtra("key");
		setting = AssetBitmapLoader.getInstance(this).findSetting(key);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so getSetting returns null before this point.
		initSetting();
	}
}
