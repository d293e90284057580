package com.fentalix.controler.tools.datacollect;

/**
 * 数据收集对象回调接口。
 * 用于上传结束后的周转。
 */
public interface UploadCallback {

	/**
	 * 上传完毕后的回调。
	 * @param result 0表示成功，1表示失败。
	 */
	void onResult(int result);
	
}
