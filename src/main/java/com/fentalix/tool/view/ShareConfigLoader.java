package com.fentalix.tool.view;

import android.content.Context;
import android.util.Xml;

import com.fentalix.controler.tools.spread.model.ShareConfig;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads assets/share_config.xml, e.g.
 * &lt;share title="分享" message="" titleVisible="true" nextCheckbox="false"&gt;
 * &lt;market no="1" id="1" alt="1"/&gt;&lt;/share&gt;: the dialog texts, and per market number (1 to
 * 9) its priority (0 = not used). The title is never null.
 */
public final class ShareConfigLoader {

	public static ShareConfig load(Context context) {
		ShareConfig config = new ShareConfig();
		// The empty title stays when the file or the attribute is missing, so the title is never
		// null.
		config.setTitle("");
		// On any error the config is returned as filled so far.
		try {
			InputStream in = context.getAssets().open("share_config.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					if ("share".equals(parser.getName())) {
						String title = parser.getAttributeValue(null, "title");
						if (title != null)
							config.setTitle(title);
						// message is null when the attribute is absent.
						config.setMessage(parser.getAttributeValue(null, "message"));
						// Only the exact text "true" turns this on; a missing attribute means
						// false.
						config.setTitleVisible("true".equals(parser.getAttributeValue(null, "titleVisible")));
						config.setNextCheckbox("true".equals(parser.getAttributeValue(null, "nextCheckbox")));
					} else if ("market".equals(parser.getName())) {
						// A market with a missing or non-numeric no, id or alt throws and ends
						// parsing. Markets read before it are kept.
						Integer no = Integer.valueOf(parser.getAttributeValue(null, "no"));
						config.getIdMap().put(no, Integer.valueOf(parser.getAttributeValue(null, "id")));
						config.getAltIdMap().put(no, Integer.valueOf(parser.getAttributeValue(null, "alt")));
					}
				}
				event = parser.next();
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}
}
