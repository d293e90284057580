/*
 * Pairs public fields for one welcome-screen section with a static parser that reads a welcome
 * config XML stream into a MarketMessage. Only the text of firstpicture is kept as the message,
 * and a later firstpicture replaces an earlier one.
 */
package lf.wallpaper.view.content.gallery;

import android.util.Xml;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

import lf.wallpaper.view.content.welcome.market.MarketMessage;

import org.xmlpull.v1.XmlPullParser;

public class WelcomeConfigHolder {
	public int index;
	public String groupId;
	public TextView title;
	public Gallery gallery;
	public RelativeLayout layout;
	
	public static MarketMessage parseWelcomeConfig(InputStream is) {
		MarketMessage marketMessage = null;

		XmlPullParser xmlPullParser;

		try {
			xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(is, "utf-8");

			int event = xmlPullParser.getEventType();
			marketMessage = new MarketMessage();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					if ("firsttext".equals(xmlPullParser.getName())) {
						// The text of firsttext and firsturl is read and dropped; nextText still
						// moves the parser past their content.
						xmlPullParser.nextText();
					}
					
					if ("firstpicture".equals(xmlPullParser.getName())) {
						marketMessage.setMessage(xmlPullParser.nextText());
					}
					
					if ("firsturl".equals(xmlPullParser.getName())) {
						xmlPullParser.nextText();
					}
					
					break;
				case XmlPullParser.END_TAG:
					xmlPullParser.getName();
					
					break;
				}
				event = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse error returns null instead of a partly filled message, while input without
			// firstpicture still returns a message with nothing set.
			marketMessage = null;
		}

		return marketMessage;
	}
}
