package com.fentalix.controler.tools.infor;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery level "0".."100" from the last battery broadcast; status 0 while plugged in, else 1.
 */
public class InforBattery extends InforBase {
	private InforCenter center;

	InforBattery(InforCenter center) {
		this.center = center;
	}

	private Intent last() {
		// A null receiver with the sticky battery action returns the last battery broadcast
		// without registering anything.
		return center.context == null ? null : center.context.registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public Object getValue() {
		Intent battery = last();
		if (battery == null) {
			return "0";
		}
		int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// The level is scaled to a percentage, so level 150 with scale 200 gives "75". A scale of
		// 0 or less is treated as 100.
		return String.valueOf(battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
				/ (scale > 0 ? scale : 100));
	}

	/** Only 0 (charging) or 1 (not), the two values the battery modules tell apart. */
	public int getStatus() {
		Intent battery = last();
		// Any nonzero plugged value counts as charging. With no battery broadcast the status is 1.
		return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ? 0 : 1;
	}
}
