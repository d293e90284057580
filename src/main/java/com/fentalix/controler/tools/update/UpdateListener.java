package com.fentalix.controler.tools.update;

/**
 * 版本更新的结果回调
 */
public interface UpdateListener {

	/** 没有新版本 */
	void onNoUpdate();

	/** APK 下载进度（百分比） */
	void onDownloadProgress(int percent);

	/** 有新版本：更新说明和 APK 地址 */
	void onUpdateFound(String message, String apkUrl);

	/** 比较本地版本与服务器版本 */
	boolean isUpdateNeeded(int localVersion, int serverVersion);

	/** APK 下载完成 */
	void onDownloadSuccess();

	/** APK 下载失败 */
	void onDownloadFailure();
}
