package com.fentalix.tool.view;

import android.util.Xml;

import com.fentalix.controler.tools.spread.model.ShareInfo;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a share bean file, e.g.
 * &lt;bean&gt;&lt;title&gt;I use @&lt;/title&gt;&lt;describe&gt;..&lt;/describe&gt;&lt;content&gt;icon&lt;/content&gt;
 * &lt;url&gt;..&lt;/url&gt;&lt;appPackage&gt;..&lt;/appPackage&gt;&lt;/bean&gt;. The title is never null.
 */
public final class ShareInfoParser {

	/**
	 * The caller owns in; it is not closed here.
	 */
	public static ShareInfo parse(InputStream in) {
		ShareInfo info = new ShareInfo();
		// Starts as "" so the title is never null, even when the stream has no title element.
		info.setTitle("");
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("title".equals(name)) {
						// nextText fails on markup nested inside the element. The failure ends
						// parsing, and the fields already read are kept.
						info.setTitle(parser.nextText());
					} else if ("describe".equals(name)) {
						info.setDescribe(parser.nextText());
					} else if ("content".equals(name)) {
						info.setContent(parser.nextText());
					} else if ("url".equals(name)) {
						info.setUrl(parser.nextText());
					} else if ("appPackage".equals(name)) {
						info.setAppPackage(parser.nextText());
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
}
