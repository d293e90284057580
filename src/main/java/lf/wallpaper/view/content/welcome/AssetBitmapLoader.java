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
			// Built from the application context on the first call. Later calls return this
			// instance whatever context they pass.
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
			// decodeStream also returns null for data it cannot decode, so callers get null for
			// both a missing and an undecodable image.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	public SettingItem findSetting(String key) {
		// Null for a key not declared in settings.xml.
		return (SettingItem) settings.get(key);
	}

	/**
	 * The preference is committed first, then the parsed setting is updated, so findSetting sees
	 * the new value. Keys absent from settings.xml are only written to preferences.
	 */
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

	/**
	 * Unknown keys and settings that are not ValueSetting are left unchanged.
	 */
	private void setRawValue(String key, Object value) {
		Object setting = settings.get(key);
		if (setting instanceof ValueSetting) {
			((ValueSetting) setting).setRawValue(value);
		}
	}

	public static HashMap loadSettings(Context context) {
		HashMap settings;
		try {
			// Without settings.xml the map is empty and findSetting returns null for every key.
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

		// A stored value overrides def_value. Preferences are read under the setting's key
		// attribute.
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
					// The setter names differ from the attributes: key goes to prefix, parent_key
					// to label, title to suffix, summary to value, summary_pre to head and
					// summary_suf to tail.
					if ("BooleanSetting".equals(tagName)) {
						BooleanSetting booleanSetting = new BooleanSetting();
						setting = booleanSetting;
						booleanSetting.setFalseText(parser.getAttributeValue(nsp,
								"summary_off"));
						booleanSetting.setTrueText(parser.getAttributeValue(nsp,
								"summary_on"));
						// The check is case-sensitive: only exactly "true" gives true, and a
						// missing or differently cased value gives false.
						Boolean defEnable = "true".equals(parser
								.getAttributeValue(nsp, "def_value"));
						booleanSetting.setPrefix(parser.getAttributeValue(nsp, "key"));
						booleanSetting.setLabel(parser.getAttributeValue(nsp, "parent_key"));
						booleanSetting.setSuffix(parser.getAttributeValue(nsp, "title"));
						
						String icon = parser.getAttributeValue(nsp, "icon");

						booleanSetting.setRawValue(prefs.getBoolean(
								booleanSetting.getPrefix(), defEnable));

						booleanSetting.setValue(parser
								.getAttributeValue(nsp, "summary"));
						booleanSetting.setHead(parser.getAttributeValue(nsp,
								"summary_pre"));
						booleanSetting.setTail(parser.getAttributeValue(nsp,
								"summary_suf"));

					} else if ("IntSetting".equals(tagName)) {
						ListSetting listSetting = new ListSetting();
						setting = listSetting;
						// A missing or non-numeric def_value throws here. The catch below then
						// ends parsing and keeps only the settings already closed.
						int defValue = Integer.valueOf(parser
								.getAttributeValue(nsp, "def_value"));
						listSetting.setPrefix(parser.getAttributeValue(nsp, "key"));
						listSetting.setLabel(parser.getAttributeValue(nsp, "parent_key"));
						listSetting.setSuffix(parser.getAttributeValue(nsp, "title"));

						String icon = parser.getAttributeValue(nsp, "icon");

						listSetting.setRawValue(prefs.getInt(listSetting.getPrefix(), defValue));
						listSetting.setValue(parser
								.getAttributeValue(nsp, "summary"));
						listSetting.setHead(parser.getAttributeValue(nsp,
								"summary_pre"));
						listSetting.setTail(parser.getAttributeValue(nsp,
								"summary_suf"));
					} else if ("StringSetting".equals(tagName)) {
						StringSetting stringSetting = new StringSetting();
						setting = stringSetting;
						// May be null when the attribute is missing. That null is then the raw
						// value for a key with nothing stored.
						String defValue = parser.getAttributeValue(nsp,
								"def_value");
						stringSetting.setPrefix(parser.getAttributeValue(nsp, "key"));
						stringSetting.setLabel(parser.getAttributeValue(nsp, "parent_key"));
						stringSetting.setSuffix(parser.getAttributeValue(nsp, "title"));

						String icon = parser.getAttributeValue(nsp, "icon");

						stringSetting.setRawValue(prefs.getString(stringSetting.getPrefix(), defValue));
						stringSetting.setValue(parser
								.getAttributeValue(nsp, "summary"));
						stringSetting.setHead(parser.getAttributeValue(nsp,
								"summary_pre"));
						stringSetting.setTail(parser.getAttributeValue(nsp,
								"summary_suf"));
					} else if ("ExpandSetting".equals(tagName)) {
						// An ExpandSetting gets no stored value, only its texts.
						PlainSetting plainSetting = new PlainSetting();
						setting = plainSetting;
						plainSetting.setPrefix(parser.getAttributeValue(nsp, "key"));
						plainSetting.setLabel(parser.getAttributeValue(nsp, "parent_key"));
						plainSetting.setSuffix(parser.getAttributeValue(nsp, "title"));

						String icon = parser.getAttributeValue(nsp, "icon");
						plainSetting.setValue(parser
								.getAttributeValue(nsp, "summary"));
						plainSetting.setHead(parser.getAttributeValue(nsp,
								"summary_pre"));
						plainSetting.setTail(parser.getAttributeValue(nsp,
								"summary_suf"));
					} else if ("summary".equals(parser.getName())) {
						// Each summary child tag adds one option. It only works while the last
						// setting started is an IntSetting; otherwise the cast or a null setting
						// throws and parsing stops.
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
						// A setting joins the map only at its end tag, so one cut off by an error
						// is lost. A repeated key keeps the later setting.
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
