/*
 * Holds the ImageView that GuideGalleryAdapter tags onto each gallery cell, and offers static
 * helpers that read typed attributes from the current XmlPullParser element, returning a default
 * when absent and logging then rethrowing on unparsable numbers.
 */
package com.fentalix.da.wrapper.activity;

import android.util.Log;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

public class ImageHolder {
	public ImageView imageView;

	public ImageHolder() {}

	public ImageHolder(GuideGalleryAdapter adapter) {}

	public static float getFloatAttribute(XmlPullParser parser, String name, boolean required, float def) throws Exception {
		// Reads the attribute as optional, so a missing value returns def whatever required is;
		// only an unparsable number throws.
		String value = getAttribute(parser, name, false);
		if (value != null) {
			try {
				def = Float.parseFloat(value);
			} catch (Exception e) {
				Log.e("", name + "=\"" + value + "\"--" + name + "的值必须是自然数，但现在不是自然数。");
				throw e;
			}
		}
		return def;
	}

	public static int getIntAttribute(XmlPullParser parser, String name, boolean required, int def) throws Exception {
		String value = getAttribute(parser, name, required);
		if (value != null) {
			try {
				def = Integer.parseInt(value);
			} catch (Exception e) {
				Log.e("", name + "=\"" + value + "\"--" + name + "的值必须是整数，但现在不是整数。");
				throw e;
			}
		}
		return def;
	}

	public static String getAttribute(XmlPullParser parser, String name, boolean required) throws Exception {
		String value = parser.getAttributeValue(parser.getNamespace(), name);
		if (value == null && required == true) {
			Log.e("", "缺少属性：" + name);
			throw new Exception("缺少属性：" + name);
		}
		return value;
	}

	/**
	 * Never throws: required is not consulted and any missing attribute yields def.
	 */
	public static String getAttributeOrDefault(XmlPullParser parser, String name, boolean required, String def) {
		String value = parser.getAttributeValue(parser.getNamespace(), name);
		if (value != null)
			def = value;
		return def;
	}
}
