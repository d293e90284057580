/*
 * Fills an AppAdView as its assets arrive. Image-loaded broadcasts whose id ends with the view's
 * adLink are routed by image_type: 0 sets appIcon from adSource, 2 sets image01View from adExtra,
 * and 3 sets image02View from adExtraTwo; other types are ignored. An entry-loaded broadcast for
 * uri "33" sets the view's entry to the first built Entry, which AdClickListener needs before
 * clicks do anything.
 */
package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

class AppAdReceiver extends BroadcastReceiver {

	private AppAdView adView;

	AppAdReceiver(AppAdView adView) {
		super();
		this.adView = adView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(MyEntryAd.ACTION_IMAGE_LOADED)) {
			// Skips images that belong to other ads broadcasting the same action.
			if(intent.getStringExtra("id").endsWith(adView.adLink)){
				if (intent.getIntExtra("image_type", 0) == 0) {
					Bitmap bm = MyEntryAd.getInstance(adView.context).getImage(0,
							adView.adSource);
					adView.appIcon.setImageBitmap(bm);
				}else
				if (intent.getIntExtra("image_type", 0) == 2) {
					Bitmap bm = MyEntryAd.getInstance(adView.context).getImage(2,
							adView.adExtra);
					adView.image01View.setImageBitmap(bm);
				}else 
					if (intent.getIntExtra("image_type", 0) == 3) {
					Bitmap bm = MyEntryAd.getInstance(adView.context).getImage(3,
							adView.adExtraTwo);
					adView.image02View.setImageBitmap(bm);
				}
			}
		} else if (action.equals(EntryHub.ACTION_ENTRY_LOADED)) {
			// Entry自添加数据
			String uriString = intent.getStringExtra("uri");
			if (uriString.equals("33")) {
				ArrayList es = EntryHub.getInstance(adView.context)
						.buildEntries("33", -1);
				// A null or empty list leaves entry unset.
				if (es != null && es.size() > 0) {
					adView.entry = (Entry) es.get(0);
				}
			}
		}
	}

}
