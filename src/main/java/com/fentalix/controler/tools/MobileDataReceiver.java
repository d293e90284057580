/*
 * Receives broadcasts and ignores every one; onReceive is empty.
 */
package com.fentalix.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MobileDataReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {

	}

}
