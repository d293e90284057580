/*
 * Launch step for entries with an "ad_id" extra. When stored ad info exists, it starts the ad's
 * app, or installs the ad's APK if the app is missing and the APK is ready. Without stored info,
 * it starts the intent's package. Whenever the chosen app cannot be started, it falls back to the
 * ad detail screen from EntryMatcherMyAds. Entries without an ad id do nothing.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fentalix.controler.tools.entry.ads.AdManager;
import com.fentalix.controler.tools.entry.ads.AdItem;
import com.fentalix.controler.tools.util.AppInstaller;

public class EntryMatcherAdSugar extends DefaultEntryMatcher{
	public EntryMatcherAdSugar(Context context){
		super(context);
	}

	@Override
	protected void toDo(Context context, Entry entry) {
		Bundle bundle = entry.getIntent().getExtras();
		String adId = bundle.getString("ad_id");
		if (adId != null){
			AdManager helper = new AdManager(mContext);
			helper.setAdId(adId);
			AdItem ad = helper.readAdInfo();
			// With no stored info, a null or blank package name, or a package with no launch
			// intent, leads to the ad detail screen.
			if (ad == null){
				String packageName = entry.getIntent().getPackage();
				if (packageName== null || "".equals(packageName.trim())){
					new EntryMatcherMyAds(context).goToActivity(context, entry);
				} else {
					Intent intent = AppInstaller.getLaunchIntent(mContext, packageName);
					if (intent == null){
						new EntryMatcherMyAds(mContext).goToActivity(context, entry);
					} else {
						context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}
				}
			} else {
				Intent intent = AppInstaller.getLaunchIntent(mContext, ad.getPackageName());
				if (intent != null){
					context.startActivity(intent);
				} else{
					// The ad's app is not installed, so its APK is installed if ready; otherwise
					// the ad detail screen opens.
					if (helper.isApkReady(mContext)){
						helper.installApk(mContext);
					} else {
						new EntryMatcherMyAds(mContext).goToActivity(mContext, entry);
					}
				}
			}
		}
	}
}
