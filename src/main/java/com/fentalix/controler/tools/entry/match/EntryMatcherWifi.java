/*
 * Toggles Wi-Fi from an entry, with status 0 meaning off and 1 meaning on; every match resets
 * status to 0.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;

import com.fentalix.controler.tools.WifiTool;

public class EntryMatcherWifi extends DefaultEntryMatcher {

	public EntryMatcherWifi(Context context) {
		super(context);
	}

	@Override
	public void goTo(Context context, Entry entry) {
		WifiTool wifiTool = new WifiTool(mContext);
		if (entry.getStatus() == 0) {
			wifiTool.enableWifi();
			// Status changes only when the signal level confirms the change.
			if (wifiTool.getWifiSignalLevel() > 0) {
				entry.setStatus(1);
			}
		} else {
			wifiTool.disableWifi();
			if (wifiTool.getWifiSignalLevel() == 0) {
				entry.setStatus(0);
			}
		}
	}

	@Override
	public synchronized void match(Entry entry, boolean isAsync) {
		super.match(entry, isAsync);
		entry.setStatus(0);
	}

}
