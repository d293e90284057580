package com.fentalix.controler.tools.datacollect;

import android.content.Context;

/**
 * 服务器返回结果：模板id请求或文件上传是否成功。
 */
public class UploadResult {

	boolean success;

	UploadResult(ResponseParser parser) {
	}

	public boolean isSuccess() {
		return success;
	}

	/**
	 * 有网络时上传本地缓存的统计数据
	 */
	public static void upload(Context context) {
		DataCollector.getInstance(context).uploadIfOnline();
	}
}
