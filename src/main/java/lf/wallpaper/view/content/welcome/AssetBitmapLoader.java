package lf.wallpaper.view.content.welcome;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Xml;

import com.fentalix.controler.tools.setting.item.BooleanSetting;
import com.fentalix.controler.tools.setting.item.ListSetting;
import com.fentalix.controler.tools.setting.item.PlainSetting;
import com.fentalix.controler.tools.setting.item.SettingItem;
import com.fentalix.controler.tools.setting.item.StringSetting;
import com.fentalix.controler.tools.setting.item.ValueSetting;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads asset files: bitmaps for the welcome pages, and the settings of assets/settings.xml,
 * whose values are kept in the "settings" preferences.
 */
public class AssetBitmapLoader {

	private static AssetBitmapLoader instance;

	private HashMap settings;

	private SharedPreferences prefs;

	private AssetBitmapLoader(Context context) {
		settings = loadSettings(context);
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static AssetBitmapLoader getInstance(Context context) {
		if (instance == null) {
			instance = new AssetBitmapLoader(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Decodes an asset image; null when it cannot be read.
	 */
	public static Bitmap loadBitmap(Context context, String assetPath) {
		try {
			InputStream in = context.getAssets().open(assetPath);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	public SettingItem findSetting(String key) {
		return (SettingItem) settings.get(key);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
		setRawValue(key, value);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
		setRawValue(key, value);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
		setRawValue(key, value);
	}

	private void setRawValue(String key, Object value) {
		Object setting = settings.get(key);
		if (setting instanceof ValueSetting) {
			((ValueSetting) setting).setRawValue(value);
		}
	}

	public static HashMap loadSettings(Context context) {
		HashMap settings;
		try {
			InputStream in = context.getAssets().open("settings.xml");
			settings = parseSettings(context, in);
		} catch (IOException e) {
			e.printStackTrace();
			settings = new HashMap();
		}
		return settings;
	}

	/**
	 * 解析设置项
	 * 
	 * @param context
	 *            用于读取SharedPreferences
	 * @param stream
	 *            xml的输入流
	 * @return 以key为键的设置项
	 */
	public static HashMap parseSettings(Context context, InputStream stream) {
		HashMap settings = new HashMap();

		XmlPullParser parser = Xml.newPullParser();
		SettingItem setting = null;

		SharedPreferences prefs = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);

		try {
			parser.setInput(stream, "utf-8");
			int event = parser.getEventType();
			String nsp = parser.getNamespace();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if ("BooleanSetting".equals(tagName)) {
						BooleanSetting setting1 = new BooleanSetting();
						setting = setting1;
						setting1.setFalseText(parser.getAttributeValue(nsp,
								"summary_off"));
						setting1.setTrueText(parser.getAttributeValue(nsp,
								"summary_on"));
						Boolean defEnable = "true".equals(parser
								.getAttributeValue(nsp, "def_value"));
						setting1.setPrefix(parser.getAttributeValue(nsp, "key"));
						setting1.setLabel(parser.getAttributeValue(nsp, "parent_key"));
						setting1.setSuffix(parser.getAttributeValue(nsp, "title"));
						
						String icon = parser.getAttributeValue(nsp, "icon");

						setting1.setRawValue(prefs.getBoolean(
								setting1.getPrefix(), defEnable));

						setting1.setValue(parser
								.getAttributeValue(nsp, "summary"));
						setting1.setHead(parser.getAttributeValue(nsp,
								"summary_pre"));
						setting1.setTail(parser.getAttributeValue(nsp,
								"summary_suf"));

					} else if ("IntSetting".equals(tagName)) {
						ListSetting setting2 = new ListSetting();
						setting = setting2;
						int defValue = Integer.valueOf(parser
								.getAttributeValue(nsp, "def_value"));
						setting2.setPrefix(parser.getAttributeValue(nsp, "key"));
						setting2.setLabel(parser.getAttributeValue(nsp, "parent_key"));
						setting2.setSuffix(parser.getAttributeValue(nsp, "title"));

						String icon = parser.getAttributeValue(nsp, "icon");

						setting2.setRawValue(prefs.getInt(setting2.getPrefix(), defValue));
						setting2.setValue(parser
								.getAttributeValue(nsp, "summary"));
						setting2.setHead(parser.getAttributeValue(nsp,
								"summary_pre"));
						setting2.setTail(parser.getAttributeValue(nsp,
								"summary_suf"));
					} else if ("StringSetting".equals(tagName)) {
						StringSetting setting3 = new StringSetting();
						setting = setting3;
						String defValue = parser.getAttributeValue(nsp,
								"def_value");
						setting3.setPrefix(parser.getAttributeValue(nsp, "key"));
						setting3.setLabel(parser.getAttributeValue(nsp, "parent_key"));
						setting3.setSuffix(parser.getAttributeValue(nsp, "title"));

						String icon = parser.getAttributeValue(nsp, "icon");

						setting3.setRawValue(prefs.getString(setting3.getPrefix(), defValue));
						setting3.setValue(parser
								.getAttributeValue(nsp, "summary"));
						setting3.setHead(parser.getAttributeValue(nsp,
								"summary_pre"));
						setting3.setTail(parser.getAttributeValue(nsp,
								"summary_suf"));
					} else if ("ExpandSetting".equals(tagName)) {
						PlainSetting setting4 = new PlainSetting();
						setting = setting4;
						setting4.setPrefix(parser.getAttributeValue(nsp, "key"));
						setting4.setLabel(parser.getAttributeValue(nsp, "parent_key"));
						setting4.setSuffix(parser.getAttributeValue(nsp, "title"));

						String icon = parser.getAttributeValue(nsp, "icon");
						setting4.setValue(parser
								.getAttributeValue(nsp, "summary"));
						setting4.setHead(parser.getAttributeValue(nsp,
								"summary_pre"));
						setting4.setTail(parser.getAttributeValue(nsp,
								"summary_suf"));
					} else if ("summary".equals(parser.getName())) {
						String option = parser.nextText();
						((ListSetting) setting).addOption(option);
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					if ((("BooleanSetting".equals(tagName) || "IntSetting"
							.equals(tagName))
							|| ("StringSetting".equals(tagName) || "ExpandSetting"
									.equals(tagName))) && setting != null) {
						settings.put(setting.getPrefix(), setting);
					}
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return settings;
	}

}
