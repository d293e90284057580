package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.fentalix.controler.tools.b.FeedbackStore;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EntryMatcherSearch extends DefaultEntryMatcher{
	/**
	 * Returns every activity that can view a bare http URI, in the order the package manager
	 * reports them; getOptimalBrowser scans this order.
	 */
	private List getAllBrowserInfo(){
		PackageManager pm = mContext.getPackageManager();  
		// 查询所有能打开 http 链接的应用程序  
		Intent localIntent = new Intent(Intent.ACTION_VIEW);  
		localIntent.addCategory(Intent.CATEGORY_BROWSABLE);  
		Uri uri = Uri.parse("http://");  
		localIntent.setData(uri);  
		List<ResolveInfo> apps = pm.queryIntentActivities(localIntent, 0);  
		return apps;
	}
	
	/**
	 * Fixed set of preferred browser packages, matched by exact package name.
	 */
	private static Set browserList;
	
	static {
		browserList = new HashSet();
		browserList.add("com.UCMobile");
		browserList.add("com.tencent.mtt");
		browserList.add("com.baidu.browser.apps");
		browserList.add("com.dolphin.browser.xf");
		browserList.add("com.oupeng.browser");
		browserList.add("com.mx.browser");
		browserList.add("org.mozilla.firefox");
		browserList.add("sogou.mobile.explorer");
		browserList.add("com.ijinshan.browser");
	}
	
	/**
	 * Returns an explicit intent for the first resolved activity whose package is in browserList,
	 * so the resolve order decides which one wins; returns null when none is installed.
	 */
	private Intent getOptimalBrowser(){
		List list = getAllBrowserInfo();
		for (Object object : list){
			ActivityInfo ai = ((ResolveInfo) object).activityInfo;
			if (browserList.contains(ai.packageName)){
				return new Intent(Intent.ACTION_VIEW).setClassName(
						ai.packageName, ai.name);
			}
		}
		return null;
	}
	
	/**
	 * Never returns null: without a preferred browser, the implicit browsable VIEW intent lets the
	 * system choose.
	 */
	private Intent getBrowserIntent(){
		Intent intent = getOptimalBrowser();
		if (intent == null){
			intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
		}
		return intent;
	}
	
	/**
	 * Resolves the one activity the system picks for a browsable http intent and pins the intent
	 * to it.
	 */
	private Intent getDefaultBrowser(){
		PackageManager pm = mContext.getPackageManager();  
		// 查询默认浏览器
		Intent it = new Intent(Intent.ACTION_VIEW);  
		it.addCategory(Intent.CATEGORY_BROWSABLE);  
		it.addCategory("android.intent.category.DEFAULT");  
		Uri uri = Uri.parse("http://");  
		it.setData(uri);  
		//返回其中最符合条件的activity  
		ResolveInfo info = pm.resolveActivity(it, 0);  
		it.setClassName(info.activityInfo.packageName, info.activityInfo.name);  
		return it;
	}
	   
	public EntryMatcherSearch(Context context) {
		super(context);
	}

	@Override
	public void toDo(Context context, Entry entry) {
		// Ad entries go through goTo, so the detail screen still opens only for status 1.
		if (entry.getIntent().getStringExtra("ad_id") != null){
			new EntryMatcherMyAds(mContext).goTo(context, entry);
		} else {
			String searchKey = null;
			if (entry.getText() != null && ! "".equals(entry.getText().trim())){
				searchKey = entry.getText();
			}
			// The "search_key" extra overrides the entry text when both are present.
			if (entry.getIntent().getStringExtra("search_key") != null){
				searchKey = entry.getIntent().getStringExtra("search_key");
			}
			if (searchKey != null){
				Uri u = entry.getIntent().getData();
				if (u != null){
					String searchUrl = u.toString();
					if (!searchUrl.trim().equals("")){
						String result = Uri.decode(searchUrl);
						result = result.replace("{search_key}",
								Uri.encode(searchKey));
						Intent searchIntent = getBrowserIntent();
						searchIntent.setData(Uri.parse(result)).setFlags(
								Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(searchIntent);
						// Records the final URL after substitution, not the template.
						FeedbackStore.getInstance(mContext).addRecord(result);
					}
				}
			}
		}
	}
}
