/*
 * Image ad layout. It inflates ad_image, registers an image-loaded receiver on the given context,
 * then requests ad type 1 from MyEntryAd. release, called from the activity's onDestroy,
 * unregisters that receiver.
 */
package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.tool.ResourceUtil;

public final class ImageAdView
	extends AdView
{

	private Context context;
	
	private View adView;

	private BroadcastReceiver receiver;

	public final View getView() {
		return adView;

	}

	public ImageAdView(Context context) {
		this.context = context;
		adView = View.inflate(context, ResourceUtil.getLayoutId(context, "ad_image"), null);
		adView.findViewById(ResourceUtil.getId(context,"ad_app_poster"));
		adView.findViewById(ResourceUtil.getId(context,"ad_app_down"));
		
		IntentFilter filter = new IntentFilter(MyEntryAd.ACTION_IMAGE_LOADED);
		receiver = new BroadcastReceiver() {

			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals(MyEntryAd.ACTION_IMAGE_LOADED)) {// 资源返回
					intent.getIntExtra("image_type",0);
				}
			}
		};
		// Unregistered in release().
		context.registerReceiver(receiver, filter);
		// The receiver is registered first, so any image broadcast the request triggers can be
		// received.
		MyEntryAd.getInstance(context).requestAd(1);
		
		
		
	}

	public final void release() {
		// Must run only once per instance, because unregistering a receiver that is no longer
		// registered throws.
		context.unregisterReceiver(receiver);
	}

}
