/*
 * Builds the ad dialog's view from the "ad_dialog" layout and fills its name, version, size and
 * info text from the ad item MyEntryAd holds when the constructor runs. The constructor also
 * registers an AdDialogReceiver for MyEntryAd.ACTION_AD_UPDATED, so the owner must call release()
 * when done with the view. getView() returns the same inflated root each time.
 */
package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.ads.AdItem;
import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.tool.ResourceUtil;

public final class AdDialogView extends AdView
{
	/**
	 * Kept so that release() unregisters the receiver from the same context it was registered on.
	 */
	private Context context;

	private View rootView;

	private TextView nameView;

	private TextView sizeView;

	private TextView versionView;

	private TextView infoView;

	private BroadcastReceiver receiver;

	public AdDialogView(Context context)
	{
		this.context = context;
		this.rootView = View.inflate(this.context, ResourceUtil.getLayoutId(context, "ad_dialog"), null);
		this.rootView.findViewById(ResourceUtil.getId(context, "ad_app_icon"));
		this.nameView = ((TextView)this.rootView
				.findViewById(ResourceUtil.getId(context, "ad_app_name")));
		this.versionView = ((TextView)this.rootView.findViewById(ResourceUtil.getId(context, "ad_app_version")));
		this.sizeView = ((TextView)this.rootView.findViewById(ResourceUtil.getId(context, "ad_app_size")));
		this.infoView = ((TextView)this.rootView.findViewById(ResourceUtil.getId(context, "ad_app_info")));
		this.rootView.findViewById(ResourceUtil.getId(context, "ad_app_down"));
		
		IntentFilter filter = new IntentFilter(MyEntryAd.ACTION_AD_UPDATED);
		// Unregistered in release().
		this.receiver = new AdDialogReceiver(this);
		this.context.registerReceiver(this.receiver, filter);
		
		AdItem adItem = MyEntryAd.getInstance(context).getAdItem();
		
		this.nameView.setText(adItem.getName());
		this.versionView.setText(adItem.getVersions());
		this.sizeView.setText(adItem.getSpace());
		this.infoView.setText(adItem.getInfo());
		MyEntryAd.getInstance(context).getAdValue(0);
	}

	@Override
	public final View getView() {
		return this.rootView;
	}

	@Override
	public final void release() {
		// Call this once per instance, because Android throws IllegalArgumentException when a
		// receiver that is no longer registered is unregistered.
		this.context.unregisterReceiver(this.receiver);
	}
}
