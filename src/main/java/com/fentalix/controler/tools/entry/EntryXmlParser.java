/*
 * Streams a list XML document into Entry objects with a pull parser. A list_entry tag starts the
 * list and can register a list hash. Each entry tag starts an Entry whose child tags fill its
 * fields or its ParseableIntent, and item pairs become string extras. Closing tags attach the
 * intent and add the entry. Any exception, including one from a document without list_entry,
 * yields null after the input is closed.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;
import android.util.Xml;

import com.fentalix.controler.tools.entry.match.Entry;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class EntryXmlParser {

	/****
	 * 
	 * @param context
	 *            上下文对象
	 * @param in
	 *            来自网络、assets或者本地文件的输入流
	 * @param id
	 *            列表的id
	 * @return 解析成功后的列表，失败返回null
	 */
	public static ArrayList parseEntries(Context context, InputStream in,
			String id) {
		ArrayList entries = null;

		if (in != null) {
			XmlPullParser parser = Xml.newPullParser();
			Entry entry = null;
			ParseableIntent intent = null;
			ExtraPair pair = null;

			try {
				parser.setInput(in, "utf-8");
				int event = parser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_TAG:
						String tagName = parser.getName();

						if ("list_entry".equals(tagName)) {
							entries = new ArrayList();

							if (parser.getAttributeCount() > 0) {
								// Only the first attribute is read, whatever its name, and it is
								// stored trimmed under the list id in EntryCleaner.
								String hash = parser.getAttributeValue(0);

								EntryCleaner cleaner = EntryCleaner.getInstance();

								cleaner.putHash(id, hash.trim());
							}
						}

						// An entry or intent tag must open before its children, since these
						// branches use the current objects without checks. A child that comes
						// first throws, and the whole parse returns null.
						if ("entry".equals(tagName)) {
							entry = new Entry();
						} else if ("open".equals(tagName)) {
							// An open tag with text 1 sets status 1, and any other text leaves the
							// status as it is. A later status tag overwrites it with its integer
							// value.
							if ("1".equals(parser.nextText().trim())) {
								entry.setStatus(1);
							}
						} else if ("status".equals(tagName)) {
							entry.setStatus(Integer.valueOf(parser.nextText().trim()));
						} else if ("id".equals(tagName)) {
							entry.setId(parser.nextText().trim());
						} else if ("text".equals(tagName)) {
							entry.setText(parser.nextText().trim());
						} else if ("image".equals(tagName)) {

							String url = parser.nextText().trim();

							// 设置图片地址
							entry.setHttpImage(url);
							entry.setImage(Uri.parse(url));
						} else if ("intent".equals(tagName)) {
							intent = new ParseableIntent();
						} else if ("match".equals(tagName)) {
							intent.setMatch(parser.nextText().trim());
						} else if ("package".equals(tagName)) {
							String value = parser.nextText();
							// Blank package text is ignored, while non-blank text is stored
							// untrimmed.
							if (!"".equals(value.trim()))
								intent.setPackage(value);
						} else if ("class".equals(tagName)) {
							String value = parser.nextText();
							if (!"".equals(value.trim())) {
								// The package tag must come before the class tag to be used.
								// Otherwise the class is resolved inside this app's package
								// through the context.
								if (ExtraPair.isEmpty(intent.getPackage())) {
									intent.setClassName(context, value);
								} else {
									intent.setClassName(intent.getPackage(),
											value);
								}
							}
						} else if ("action".equals(tagName)) {
							intent.setAction(parser.nextText().trim());
						} else if ("type".equals(tagName)) {
							intent.setType(parser.nextText().trim());
						} else if ("data".equals(tagName)) {
							intent.setData(Uri.parse(parser.nextText().trim()));
						} else if ("item".equals(tagName)) {
							pair = new ExtraPair();
							parseItem(pair, parser);
						}
						break;
					case XmlPullParser.END_TAG:
						tagName = parser.getName();

						// The pair that parseItem filled is added when the closing item tag is
						// reached.
						if ("item".equals(tagName)) {
							intent.putExtra((String) pair.key,
									(String) pair.value);
						}

						if ("intent".equals(tagName)) {
							entry.setIntent(intent);
						}

						if ("entry".equals(tagName)) {
							entry.setParentId(id);
							entries.add(entry);
						}
					}
					event = parser.next();
				}

				in.close();
				entries.trimToSize();

			} catch (Exception e) {
				e.printStackTrace();
				entries = null;
				try {
					in.close();
				} catch (IOException ioe) {
				}
			}
		}
		return entries;
	}

	/**
	 * Reads the first string tag as the key and the second as the value, then returns right after
	 * the value's text, so the main loop's next event is the closing item tag. Example:
	 * <item><string>connection</string><string>1</string></item> gives the extra connection=1,
	 * which EntryFilter compares with the network type.
	 */
	private static void parseItem(ExtraPair item, XmlPullParser parser)
			throws IOException, XmlPullParserException {
		int count = 0;

		for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser
				.next()) {
			switch (event) {
			case XmlPullParser.START_TAG:
				if ("string".equals(parser.getName())) {
					if (count++ != 0) {
						item.value = parser.nextText().trim();
						return;
					}
					item.key = parser.nextText().trim();
				}
				break;
			}
		}
	}
}
