package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Xml;

import com.fentalix.controler.tools.b.FeedbackStore;
import com.fentalix.controler.tools.setting.item.BooleanSetting;
import com.fentalix.controler.tools.setting.item.ListSetting;
import com.fentalix.controler.tools.setting.item.PlainSetting;
import com.fentalix.controler.tools.setting.item.SettingItem;
import com.fentalix.controler.tools.setting.item.StringSetting;
import com.fentalix.controler.tools.entry.ads.AdManager;
import com.fentalix.controler.tools.entry.ads.AdItem;
import com.fentalix.controler.tools.entry.match.DefaultEntryMatcher;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcher;
import com.fentalix.controler.tools.util.AppInstaller;
import com.fentalix.controler.tools.util.NetworkHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;

public class EntryFilter {

	/**
	 * 按id记录每个Entry的状态（1、2或3），用于排序
	 */
	private ConcurrentHashMap statusById;
	private FeedbackStore networkHelper;
	private AdManager adsManager;

	public EntryFilter() {
	}

	public EntryFilter(Context context) {
		statusById = new ConcurrentHashMap();
		adsManager = new AdManager(context);
		networkHelper = FeedbackStore.getInstance(context);
	}

	/**
	 * 对带intent的entry创建相应的matcher
	 * 
	 * @param entry
	 *            解析出來的条目
	 * @return 返回创建的matcher，不匹配的条目返回null
	 */
	protected static EntryMatcher createMatcher(Context context, Entry entry){

		String classname = entry.getIntent().getMatch();// matcher的类名从xml中获取

		EntryMatcher matcher = null;

		if (ExtraPair.isEmpty(classname))
			classname = DefaultEntryMatcher.class.getName();

		try {
			// 正常xml中应该指明完整的类名
			matcher = loadMatcherClass(classname)
					.getConstructor(Context.class).newInstance(context);
		} catch (Exception e) {
			try {
				// 本包中寻找类
				matcher = loadMatcherClass(
						EntryMatcher.class.getPackage().getName() + "."
								+ classname).getConstructor(Context.class)
						.newInstance(context);
			} catch (Exception e1) {
				if(classname.indexOf("tool") != -1 ){
					matcher = new DefaultEntryMatcher(context);
				}
			}
		}

		return matcher;
	}

	private static Class<? extends EntryMatcher> loadMatcherClass(String name)
			throws ClassNotFoundException {
		return Class.forName(name, false, EntryFilter.class.getClassLoader())
				.asSubclass(EntryMatcher.class);
	}

	/**
	 * 对列表成员根据它们当前的状态进行排序
	 * 
	 * @param list
	 */
	private ArrayList sortByStatus(ArrayList list) {
		if (list.size() > 1) {
			
			ArrayList sorted = new ArrayList();

			ArrayList enabled = new ArrayList();
			ArrayList unloaded = new ArrayList();
			ArrayList hide = new ArrayList();

			int status;

			for (Object obj : list) {
				status = (Integer) statusById.get(((Entry) obj).getId());
				switch (status) {
				case 3:
					enabled.add(obj);
					break;
				case 2:
					unloaded.add(obj);
					break;
				case 1:
					hide.add(obj);
					break;
				}
			}

			list.clear();

			sorted.addAll(enabled);
			sorted.addAll(unloaded);
			sorted.addAll(hide);

			list = sorted;
		}
		return list;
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

						setting1.setEnabled(prefs.getBoolean(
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

						setting3.setRawValue((Object) prefs.getString(setting3.getPrefix(), defValue));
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

	/**
	 * 对每个Entry进行循环过滤，包括<br>
	 * 记录每个条目的状态<br>
	 * 去除网络条件不满足的条目<br>
	 * 对剩下的条目调用Matcher过滤，最后按状态排序
	 * 
	 * @param context
	 *            上下文
	 * @param entries
	 *            原始列表
	 * @param freeUser
	 *            传给matcher的参数
	 * @return 过滤后的列表
	 */
	public final ArrayList filterEntries(Context context, ArrayList entries,
			boolean freeUser) {

		if (entries != null) {

			entries = new ArrayList(entries);

			int currVersion = NetworkHelper.getNetworkType(context);

			EntryMatcher matcher;
			Entry entry;
			String key;

			int count = entries.size();
			for (int i = 0; i < count; i++) {
				entry = (Entry) entries.get(i);

				key = entry.getId();
				// 记录条目状态
				statusById.put(key, networkSatisfied(context, entry));

				key = entry.getIntent().getStringExtra("connection");
				int targetVersion;
				if (key == null) {
					targetVersion = EntryHub.version;
				} else {
					targetVersion = Integer.parseInt(key);
				}
				// 去除网络受限的条目
				if (currVersion >= targetVersion) {
					matcher = createMatcher(context, entry);
					if (matcher != null) {
						matcher.match(entry, freeUser);
					}
					if (entry.getStatus() == 1 && matcher != null)
						continue;
				}
				entries.remove(i);
				count--;
				i--;
			}

			entries = sortByStatus(entries);

			return entries;
		}

		return null;
	}

	/**
	 * 在不进行过滤的情况下快速对条目进行状态判断
	 * 
	 * @param entry
	 */
	private int networkSatisfied(Context context, Entry entry) {

		int satisfied = 2;

		int mode = entry.getIntent().getMatch().indexOf("EntryMatcherSearch");
		
		Uri uri;
		
		String adId;

		if ( mode != -1) {
			uri = entry.getIntent().getData();
			if (uri != null) {
				String url = uri.toString();
				url = url.replace("{search_key}", Uri.encode(entry.getText()));
				
				if(networkHelper.hasRecord(url)){
					satisfied = 1;
				}
			} else {
				satisfied = 1;
			}
		}else if ((adId = entry.getIntent().getStringExtra("ad_id")) != null) {

			String packageName = entry.getIntent().getPackage();

			// 设置广告id
			adsManager.setAdId(adId);

			// 拿到数据
			AdItem adItem = adsManager.readAdInfo();

			if (adItem != null) {
				if (AppInstaller.isInstalled(context, packageName)
						|| adsManager.isApkReady(context)) {
					satisfied = 1;
				} else if (NetworkHelper.isNetworkAvailable(context)) {
					satisfied = 3;
				}
			}
		}

		return satisfied;
	}
}
