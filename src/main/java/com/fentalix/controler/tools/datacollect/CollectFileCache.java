package com.fentalix.controler.tools.datacollect;

import android.content.Context;
import android.os.Environment;

import com.fentalix.controler.tools.io.FileDownloader;

import java.io.ByteArrayInputStream;
import java.io.File;

final class CollectFileCache {

	private String internalDir = null;

	private String externalDir = null;

	private FileDownloader fileStore = new FileDownloader();

	private StringBuilder recordBuffer = new StringBuilder();

	private String getExternalDir(Context context) {
		if (externalDir == null) {
			externalDir = Environment.getExternalStorageDirectory()
					+ "/love_phone/.DataCollect/" + context.getPackageName();
		}
		return externalDir;
	}

	private String getInternalDir(Context context) {
		if (internalDir == null) {
			internalDir = context.getFilesDir() + "/DataCollect";
		}
		return internalDir;
	}
	protected final void saveRecord(Context context, CollectEvent event) {
		String s = "";
		recordBuffer.delete(0, recordBuffer.length());
		recordBuffer.append(event.getTemplateId());recordBuffer.append(",");
		recordBuffer.append(event.getEvent());recordBuffer.append(",");
		recordBuffer.append(event.getData());recordBuffer.append(",");
		recordBuffer.append(event.getTime());
		s += recordBuffer.toString();
		s += "\r\n";
		byte[] temp = s.getBytes();

		try {
			fileStore.write(getInternalDir(context), "uue.data",new ByteArrayInputStream(temp), true);
			fileStore.write(getExternalDir(context), "uue.data",new ByteArrayInputStream(temp), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 判断 上次 没有发送成功的数据 是否 过期
	protected final boolean isCacheValid(Context context) {
		File file = new File(getInternalDir(context), "uue.data");
		if (file.exists()) {
			if (file.lastModified() + 60 * 60 * 1000 < System
					.currentTimeMillis()) {
				if (file.length() >= 2 * 1024 * 1024 || file.length() == 0) {
					file.delete();
					return false;
				} else {
					return true;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	// 获得 缓存文件
	protected final File getCacheFile(Context context) {
		return new File(getInternalDir(context), "uue.data");
	}

	// 删除缓存
	protected final void clearCache(Context context) {
		new File(getInternalDir(context), "uue.data").delete();
		new File(getExternalDir(context), "uue.data").delete();
	}

}
