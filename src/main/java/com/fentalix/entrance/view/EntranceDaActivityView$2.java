package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

/**
 * Fills in an AppAdView's images when they finish loading and picks up its entry once it is ready.
 */
class EntranceDaActivityView$2 extends BroadcastReceiver {

	private AppAdView v;

	EntranceDaActivityView$2(AppAdView appadview) {
		super();
		v = appadview;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(MyEntryAd.ACTION_IMAGE_LOADED)) {
			// Only images whose id ends with this view's adLink are applied, so loads for other
			// ads are skipped.
			if(intent.getStringExtra("id").endsWith(v.adLink)){
				// Image type 0 is the icon, 2 is the first extra image and 3 is the second; type 1
				// is ignored.
				if (intent.getIntExtra("image_type", 0) == 0) {
					Bitmap bm = MyEntryAd.getInstance(v.context).getImage(0,
							v.adSource);
					v.appIcon.setImageBitmap(bm);
				}else
				if (intent.getIntExtra("image_type", 0) == 2) {
					Bitmap bm = MyEntryAd.getInstance(v.context).getImage(2,
							v.adExtra);
					v.image01View.setImageBitmap(bm);
				}else 
					if (intent.getIntExtra("image_type", 0) == 3) {
					Bitmap bm = MyEntryAd.getInstance(v.context).getImage(3,
							v.adExtraTwo);
					v.image02View.setImageBitmap(bm);
				}
			}
		} else if (action.equals(EntryHub.ACTION_ENTRY_LOADED)) {
			// Entry自添加数据
			String uriString = intent.getStringExtra("uri");
			// Only uri "33" applies, and the first built entry becomes the click target for
			// AdClickListener.
			if (uriString.equals("33")) {
				ArrayList es = EntryHub.getInstance(v.context)
						.buildEntries("33", -1);
				if (es != null && es.size() > 0) {
					v.entry = (Entry) es.get(0);
				}
			}
		}
	}

}
