/*
 * Decides which parsed entries are shown and in what order. filterEntries copies the list and
 * records a quick status per entry id through networkSatisfied. It drops entries whose required
 * network type exceeds the current one, runs a matcher from createMatcher on the rest, and keeps
 * only those left at status 1. sortByStatus then orders the survivors by the recorded statuses, so
 * every entry must be recorded before sorting.
 */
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
	private FeedbackStore feedbackStore;
	private AdManager adsManager;

	public EntryFilter() {
	}

	public EntryFilter(Context context) {
		statusById = new ConcurrentHashMap();
		adsManager = new AdManager(context);
		feedbackStore = FeedbackStore.getInstance(context);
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

		// A null, empty or whitespace-only match name uses DefaultEntryMatcher.
		if (ExtraPair.isEmpty(classname))
			classname = DefaultEntryMatcher.class.getName();

		// The name is tried first as a full class name and then inside EntryMatcher's package, so
		// "EntryMatcherSearch" resolves there. If both fail, a name containing "tool" falls back
		// to DefaultEntryMatcher and any other name gives null.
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
		// Loads the class without static initialization. asSubclass throws ClassCastException for
		// a non-EntryMatcher class, which createMatcher handles like a missing class. The class
		// also needs a public constructor taking a Context.
		return Class.forName(name, false, EntryFilter.class.getClassLoader())
				.asSubclass(EntryMatcher.class);
	}

	/**
	 * 对列表成员根据它们当前的状态进行排序
	 * 
	 * @param list
	 */
	private ArrayList sortByStatus(ArrayList list) {
		// Lists of zero or one entry come back unchanged. Longer lists are grouped status 3, then
		// 2, then 1, keeping input order within each group.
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
	 * @param isAsync
	 *            传给matcher的参数
	 * @return 过滤后的列表
	 */
	public final ArrayList filterEntries(Context context, ArrayList entries,
			boolean isAsync) {

		if (entries != null) {

			// Works on a copy so that removals leave the caller's list untouched.
			entries = new ArrayList(entries);

			int networkType = NetworkHelper.getNetworkType(context);

			EntryMatcher matcher;
			Entry entry;
			String key;

			int count = entries.size();
			for (int i = 0; i < count; i++) {
				entry = (Entry) entries.get(i);

				key = entry.getId();
				// 记录条目状态
				statusById.put(key, networkSatisfied(context, entry));

				// The connection extra overrides the default required network type. An entry
				// survives only when the current network type is at least that value.
				key = entry.getIntent().getStringExtra("connection");
				int requiredType;
				if (key == null) {
					requiredType = EntryHub.requiredNetworkType;
				} else {
					requiredType = Integer.parseInt(key);
				}
				// 去除网络受限的条目
				if (networkType >= requiredType) {
					matcher = createMatcher(context, entry);
					if (matcher != null) {
						matcher.match(entry, isAsync);
					}
					// An entry is kept only if it has a matcher and is at status 1 after matching;
					// all others fall through to removal.
					if (entry.getStatus() == 1 && matcher != null)
						continue;
				}
				// Stepping i and count back stops the entry that shifts into slot i from being
				// skipped.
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

		// Status 2 is the default. A search entry gets 1 when its filled-in URL has a feedback
		// record or it has no data. An ad entry gets 1 when its package is installed or its APK is
		// ready, and 3 when neither holds but the network is available.
		int satisfied = 2;

		int mode = entry.getIntent().getMatch().indexOf("EntryMatcherSearch");
		
		Uri uri;
		
		String adId;

		if ( mode != -1) {
			uri = entry.getIntent().getData();
			if (uri != null) {
				String url = uri.toString();
				url = url.replace("{search_key}", Uri.encode(entry.getText()));
				
				if(feedbackStore.hasRecord(url)){
					satisfied = 1;
				}
			} else {
				satisfied = 1;
			}
		}else if ((adId = entry.getIntent().getStringExtra("ad_id")) != null) {

			// The ad ID is set on the shared AdManager before readAdInfo and isApkReady run, so
			// both calls concern this entry's ad.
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
