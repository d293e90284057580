package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.entrance.view.EntranceDaActivity;

public class EntryMatcherMyAds extends DefaultEntryMatcher{

	public EntryMatcherMyAds(Context context) {
		super(context);
	}
	
	@Override
	public void toDo(Context context, Entry entry){
		Intent intent = new Intent(mContext, EntranceDaActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		context.startActivity(intent);
		MyEntryAd ad = MyEntryAd.getInstance(mContext);
		String adId = entry
							.getIntent()
							.getStringExtra("ad_id");
		String viewType = entry.getIntent().getStringExtra("show_type");
		// The view type falls back to "activity" when "show_type" is missing or blank; for
		// example, "  " trims to empty and gives "activity".
		ad.show(adId, ((viewType == null || "".equals(viewType.trim())) ? "activity": viewType));
		// The event value is the ad id plus "_ggxq"; a null id gives "null_ggxq".
		DataCollector.getInstance(mContext).reportEvent("ggtj", adId+"_ggxq");
	}
	
	@Override
	public void goToActivity(Context context, Entry entry) {
			Intent intent= new Intent(mContext, EntranceDaActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			MyEntryAd ad = MyEntryAd.getInstance(mContext);
			String adId = entry
								.getIntent()
								.getStringExtra("ad_id");
			String viewType = entry.getIntent().getStringExtra("show_type");
			ad.show(adId, ((viewType == null || "".equals(viewType.trim())) ? "activity": viewType));
			DataCollector.getInstance(mContext).reportEvent("ggtj", adId+"_ggxq");
	}
}
