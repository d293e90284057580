/*
 * Builds the full-screen ad view from the "ad_activity" layout. It sizes the ad area to the
 * display, fills the app's name, version, size, title and info from MyEntryAd's current ad item,
 * and caches the ad link and three ad values in package-private fields. An AppAdReceiver listens
 * for both ad updates and entry loads. The first entry built for "33" is looked up, and EntryHub
 * is asked to load and broadcast when none is built yet. release() recycles the bitmaps of the
 * three image views and unregisters the receiver.
 */
package com.fentalix.entrance.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.ads.AdItem;
import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;

public final class AppAdView extends AdView
{
	Context context;

	String adLink;

	ImageView appIcon;

	ImageView image01View;

	ImageView image02View;
	private ImageView moreButton;

	private BroadcastReceiver receiver;
	private TextView sizeView;
	private TextView titleView;
	private TextView versionView;
	private View rootView;
	String adSource;
	String adExtra;
	String adExtraTwo;
	Entry entry;
	private TextView appNameView;
	private TextView infoView;

	/**
	 * The context must be an Activity, because its launching intent is read for the "where" extra
	 * and any other context fails the cast.
	 */
	public AppAdView(Context context)
	{
		this.context = context;
		this.rootView = View.inflate(context,
				ResourceUtil.getLayoutId(context, "ad_activity"), null);
		this.appIcon = ((ImageView) this.rootView.findViewById(ResourceUtil
				.getId(context, "ad_app_icon")));
		this.appNameView = ((TextView) this.rootView.findViewById(ResourceUtil
				.getId(context, "ad_app_name")));
		this.titleView = ((TextView) this.rootView
				.findViewById(ResourceUtil.getId(context, "ad_app_title")));
		this.versionView = ((TextView) this.rootView.findViewById(ResourceUtil
				.getId(context, "ad_app_version")));
 
		this.sizeView = ((TextView) this.rootView.findViewById(ResourceUtil.getId(
				context, "ad_app_size")));
	 
		this.infoView = ((TextView) this.rootView.findViewById(ResourceUtil.getId(
				context, "ad_app_info")));
		this.image01View = ((ImageView) this.rootView.findViewById(ResourceUtil.getId(
				context, "ad_app_image01")));
		this.image02View = ((ImageView) this.rootView.findViewById(ResourceUtil.getId(
				context, "ad_app_image02")));
		this.moreButton = ((ImageView) this.rootView.findViewById(ResourceUtil
				.getId(context, "ad_dialog_more")));
		String where = ((Activity) context).getIntent().getStringExtra(
				"where");
		// The more button is hidden only when the screen was opened from "app_recommend".
		if (where != null && where.equals("app_recommend"))
			this.moreButton.setVisibility(View.GONE);
		else {
			this.moreButton.setVisibility(View.VISIBLE);
		}
		this.moreButton.setOnClickListener(new AdClickListener(this));
	 
		this.rootView
				.findViewById(ResourceUtil.getId(context, "ad_app_down"));
		
		LinearLayout layout = (LinearLayout) rootView.findViewById( ResourceUtil.getId(context, "ad_app_layout")) ;
		
		// Example: heightPixels 1920 gives (1920<<1)/5 = 768 px of height, at full width.
		int p = context.getResources().getDisplayMetrics().heightPixels;
		// The ad area takes two fifths of the screen height
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (p<<1)/5 ));
		
		
		IntentFilter filter = new IntentFilter(MyEntryAd.ACTION_AD_UPDATED);
		filter.addAction(EntryHub.ACTION_ENTRY_LOADED);
		receiver = new AppAdReceiver(this);

		context.registerReceiver(receiver, filter);
		AdItem adItem = MyEntryAd.getInstance(context).getAdItem();

		this.appNameView.setText(adItem.getName());
		this.versionView.setText(adItem.getVersions());
		this.sizeView.setText(adItem.getSpace());
		
		String title = adItem.getTitle();
		
		
		// A null or empty title falls back to a fixed default heading.
		this.titleView.setText( (title==null || title.equals("")) ? "小编推荐" : title);
		
		this.infoView.setText(adItem.getInfo());
		this.adLink = MyEntryAd.getInstance(context).getAdLink();
		this.adSource = MyEntryAd.getInstance(context).getAdValue(0);
		this.adExtra = MyEntryAd.getInstance(context).getAdValue(2);
		this.adExtraTwo = MyEntryAd.getInstance(context).getAdValue(3);

		// A null list means the entries are not built yet, so a load with broadcast is started and
		// entry stays null. An empty list also leaves entry null but starts no load.
		ArrayList list = EntryHub.getInstance(context).buildEntries("33", -1);
		if (list != null) {
			if (list.size() > 0)
				this.entry = ((Entry) list.get(0));
		} else
			EntryHub.getInstance(context).loadWithBroadcast("33");
	}

	/**
	 * Recycles the bitmap only when the drawable is a BitmapDrawable. Any other drawable type
	 * raises ClassCastException, which is ignored, and in both cases the view's image is cleared.
	 * A view with no drawable is left as it is.
	 */
	private void recycleImage(ImageView imageView) {
		Drawable drawable = imageView.getDrawable();
		if (drawable != null) {
			try {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap != null) {
					bitmap.recycle();
				}
			} catch (ClassCastException e) {
			}
			imageView.setImageBitmap(null);
		}
	}

	@Override
	public final View getView() {
		return this.rootView;
	}

	@Override
	public final void release() {
		// The recycled bitmaps can no longer be drawn afterwards, so the view must not be shown
		// again. Run release() once per construction, since unregistering the same receiver twice
		// throws IllegalArgumentException.
		recycleImage(this.appIcon);
		recycleImage(this.image01View);
		recycleImage(this.image02View);
		context.unregisterReceiver(this.receiver);
	}
}
