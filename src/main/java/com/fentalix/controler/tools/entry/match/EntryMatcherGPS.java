/*
 * GPS entry: match resets the status to 0, and goTo opens the system location settings only when
 * the GPS provider is off. Nothing here changes the status afterwards, and goTo does nothing when
 * GPS is already on.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class EntryMatcherGPS extends DefaultEntryMatcher {

	public EntryMatcherGPS(Context context) {
		super(context);
	}

	@Override
	public synchronized void match(Entry entry, boolean isAsync) {
		super.match(entry, isAsync);
		entry.setStatus(0);
	}

	@Override
	public void goTo(Context context, Entry entry) {
		LocationManager lm = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
		boolean isOpened = lm
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		if (!isOpened) {
			// NEW_TASK lets mContext start the activity even when it is not an Activity context.
			mContext.startActivity(new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
