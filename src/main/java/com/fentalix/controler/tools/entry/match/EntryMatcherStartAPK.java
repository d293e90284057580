package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

public class EntryMatcherStartAPK extends DefaultEntryMatcher {

	public EntryMatcherStartAPK(Context context) {
		super(context);
	}

	@Override
	public synchronized void match(Entry entry, boolean isAsync) {
		super.match(entry, isAsync);
		final PackageManager mPackageManager =
			mContext.getPackageManager();

		Intent mainIntent = mPackageManager.getLaunchIntentForPackage(entry.getIntent().getPackage());
		if(null != mainIntent){
			// These flags let the launch intent's action and component overwrite whatever the
			// entry's intent already holds.
			entry.getIntent().fillIn(mainIntent, Intent.FILL_IN_ACTION | 
					Intent.FILL_IN_COMPONENT);
			entry.getIntent().putExtra("apk_is_install", true);
			try {
				saveBitmap(entry,((BitmapDrawable)mPackageManager.getActivityIcon(mainIntent)).getBitmap(),
						entry.getIntent().getComponent().getPackageName());
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void toDo(Context context, Entry entry) {
		boolean isInstall = entry.getIntent().getBooleanExtra("apk_is_install", false);
		if(isInstall){
			context.startActivity(entry.getIntent());
		}else{
			String url = "market://details?id=" + entry.getIntent().getPackage();
			Uri uri = Uri.parse(url);
			context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri),"还未安装").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}



}
