package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.graphics.Bitmap;

import com.fentalix.AdInfo;
import com.fentalix.AppConnect;

import java.util.List;

public class EntryMatcherBobo_disabble extends DefaultEntryMatcher{
	public EntryMatcherBobo_disabble(Context context){
		super(context);
	}

	@Override
	public synchronized void match(Entry entry, boolean isAsync) {
		String adId = null;
		try{
			adId = (String) entry.getIntent().getStringExtra("ad_id");
			Bitmap adIcon = null;
			if (adId == null){
				// Assigning the id here means later match calls take the list branch and keep
				// showing the same ad.
				AdInfo adInfo = AppConnect.getInstance(mContext).getAdInfo();
				if (adInfo != null){
					adIcon = adInfo.getAdIcon();
					entry.getIntent().putExtra("ad_id", adInfo.getAdId());
					saveBitmap(entry, adIcon, adInfo.getAdId());
				} else {
					entry.setStatus(0);
				}
			} else {
	            List<AdInfo> adsList = AppConnect.getInstance(mContext).getAdInfoList();
	            //遍历广告
	            for( AdInfo adInfo : adsList)
	            {
	                // A cached icon file is reused, so a repeated match for the same id does not
	                // rewrite the image.
	                if(adId.equals(adInfo.getAdId())){
	                	saveBitmap(entry, adInfo.getAdIcon(), adInfo.getAdId());
	                }
	            }
			}
		}catch (Exception e){
			entry.setStatus(0);
		}
	}
	
	public void toDo(Context context, Entry entry) {
	    try{
	        String adId = (String)entry.getIntent().getStringExtra("ad_id");
	        if(adId != null)
	            AppConnect.getInstance(mContext).clickAd(mContext, adId);
	    }catch(Exception e){
	
	    }
    }
}
