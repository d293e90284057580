/*
 * ActionListener that opens the system wireless settings screen through the stored context;
 * showNetworkErrorDialog attaches it to its settings button.
 */
package com.fentalix.da.wrapper.activity;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 网络设置action
 */
final class WirelessSettingsAction implements ActionListener {
	private final Context context;

	WirelessSettingsAction(Context context) {
		this.context = context;
	}

	@Override
	public final void onAction() {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		context.startActivity(intent);
	}
}
