package com.fentalix.controler.tools.infor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network as an Integer: 0 offline, 1 mobile or other, 2 wifi (NetModule shows (n-1).png).
 */
public class InforNet extends InforBase {
	private InforCenter center;

	InforNet(InforCenter center) {
		this.center = center;
	}

	@Override
	public Object getValue() {
		// With no context the network counts as offline.
		NetworkInfo info = center.context == null ? null : ((ConnectivityManager) center.context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Any connected type other than wifi counts as 1.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
	}
}
