/*
 * Turns Wi-Fi broadcasts for WifiTool into calls on its package-shared listener. Signal-strength
 * changes become a level, and any other action reports the enabled state.
 */
package com.fentalix.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fentalix.controler.tools.util.NetworkHelper;

class WifiStateReceiver extends BroadcastReceiver {
	
	private WifiTool tool;
	
	WifiStateReceiver(WifiTool tool) {
		this.tool = tool;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
			int wifiSignalLevel;
			try {
				WifiInfo info = wifiManager.getConnectionInfo();
				if (info.getBSSID() != null) {
					// With 4 buckets, calculateSignalLevel yields 0–3, reported as 1–4, so bucket
					// 3 becomes 4. A null BSSID means not associated, and then nothing is
					// reported.
					wifiSignalLevel = WifiManager.calculateSignalLevel(
							info.getRssi(), 4);
					if (tool.listener != null) {
						tool.listener.onLevelChanged(wifiSignalLevel + 1);
					}
				}
			} catch (Exception e) {
				tool.listener.onLevelChanged(0);
				e.printStackTrace();
			}
		}else{
			if (tool.listener != null) {
				// Enabled without a usable network reports level -1 before the state. Disabled
				// reports state false and then level 0.
				if (wifiManager.isWifiEnabled()) {
					if (!NetworkHelper.isNetworkAvailable(context)) {
						tool.listener.onLevelChanged(-1);
					}
					tool.listener.onStateChanged(true);
				} else {
					tool.listener.onStateChanged(false);
					tool.listener.onLevelChanged(0);
				}
			}
		}
	}

}
