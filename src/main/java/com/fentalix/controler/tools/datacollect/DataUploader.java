package com.fentalix.controler.tools.datacollect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadManager;
import com.fentalix.controler.tools.a.DownloadRequest;

import java.io.File;
import java.io.InputStream;

final class DataUploader implements DownloadListener {

	private UploadCallback callback;
	
	String uploadUrl = "http://203.0.113.10/DataCollect/dataFileUpload.html?";
	
	public DataUploader(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String templateId = MetaDataReader.getTemplate(appInfo);
			uploadUrl += "template=" + templateId + "&";
			uploadUrl += "market=" + MetaDataReader.getMarket(appInfo) + "&";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	protected final void sendEvent(Context context, CollectEvent event, UploadCallback callback) {
		this.callback = callback;
		String url = "http://203.0.113.10/DataCollect/dataCollect.html?" + event.toString();
		if("start".equals(event.getEvent())) {
			DeviceInfo deviceInfo = new DeviceInfo(context);
			url += deviceInfo.buildQuery();
		} else {
			DeviceInfo deviceInfo = new DeviceInfo(context);
			url += deviceInfo.buildImeiParam();
		}
		DownloadRequest dr = new DownloadRequest();
		dr.priority = 0;
		dr.needCache = true;
		dr.url = url;
		dr.tag = "event_upload";
		dr.timeout = 10000L;
		dr.state = event;
		DownloadManager.getInstance().enqueue(dr, this);
	}
	
	protected final void uploadFile(final Context context, final File file, final UploadCallback callback) {
		Thread thread = new Thread(new FileUploadTask(this, file, callback, context));
		thread.start();
	}
	
	@Override
	public final void onDownloadOver(int errorCode, DownloadRequest downloadRequest, InputStream cacheInputStream) {
		if(errorCode == 0) {
			try {
				if(new ResponseParser().parseTemplateId(cacheInputStream).isSuccess()) {
					if(callback != null) 
						callback.onResult(0);
				} else {
					if(callback != null)
						callback.onResult(1);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest downloadRequest, int finishedNum) {}

	@Override
	public final void onDownloadStart(DownloadRequest downloadRequest) {}

	
}
