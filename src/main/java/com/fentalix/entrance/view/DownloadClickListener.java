/*
 * Handles a click on EntranceDaActivity's download control by cancelling the ad download. Unless
 * the resulting download state is negative, it then clears the activity's downloading flag, resets
 * the download, hides the progress view if there is one, and resets the "ad_app_down" label.
 */
package com.fentalix.entrance.view;

import android.view.View;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.tool.ResourceUtil;

final class DownloadClickListener
implements View.OnClickListener
{
	private EntranceDaActivity activity;

	DownloadClickListener(EntranceDaActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		MyEntryAd.getInstance(this.activity).cancelDownload();
		if (MyEntryAd.getInstance(this.activity).getDownloadState() < 0)
		{
			return;
		}
		
		activity.downloading = false;
		
		MyEntryAd.getInstance(this.activity).resetDownload();
		if (activity.downloadProgress != null)
		{
			this.activity.downloadProgress.setVisibility(View.GONE);
		}
		
		((TextView)this.activity.adView.getView()
				.findViewById( ResourceUtil.getId(this.activity, "ad_app_down")) ).setText("开始下载>>");
	}
}
