package com.fentalix.controler.tools.spread;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.fentalix.controler.tools.spread.view.MarketRegistry;

/**
 * Share with an icon, and the app's page in the installed market of highest priority.
 */
public class SpreadHelper {

	public static void share(Activity activity, String folder, int channel, Drawable icon) {
		ShareManager.shareWithIcon(activity, folder, channel, icon);
	}

	public static void openMarket(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		// The view intent is limited to the market package MarketRegistry picks.
		intent.setPackage(MarketRegistry.getInstance(context).getMarketPackage());
		// NEW_TASK lets a non-Activity context start the market.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// If that market cannot take the intent, the exception is logged and nothing opens.
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
