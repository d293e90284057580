/*
 * The collector's retry thread. While records are pending, it sleeps 600000 ms (ten minutes), then
 * uploads if online. An empty cache when the thread starts ends it at once.
 */
package com.fentalix.controler.tools.datacollect;

import android.os.SystemClock;

import com.fentalix.controler.tools.util.NetworkHelper;

/**
 * 循环上传任务。
 * 如果当前上传不成功，将以10分钟为间隔，继续尝试上传。
 */
final class UploadLoopTask implements Runnable {

	private DataCollector collector;
	
	UploadLoopTask(DataCollector _collector) {
		collector = _collector;
	}

	@Override
	public final void run() {
		while(collector.hasPendingEvents()){
			SystemClock.sleep(600000);
			if(NetworkHelper.isNetworkAvailable(collector.context)){
				collector.ensureStarted();
				collector.uploader.uploadFile(collector.context, collector.storage.getEventFile(collector.context), collector.clearCallback);
			}
		}
	}

}
