/*
 * Broadcast receiver that, when the network is available, asks the DataCollector singleton to
 * upload its cached event file if records are pending.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.util.NetworkHelper;

public class DataCollectReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(NetworkHelper.isNetworkAvailable(context)){
			//网络可用，检查并上传可能存在的未发送记录
			DataCollector collector = DataCollector.getInstance(context);
			collector.uploadIfPending();
		}
	}

}
