package com.fentalix.controler.tools.update;

import android.content.Context;

import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadRequest;
import com.fentalix.controler.tools.util.AppInstaller;

import java.io.InputStream;

/**
 * APK 下载回调：进度、完成后安装、失败
 */
final class UpdateDownloadListener implements DownloadListener {

	private final Context context;
	private final UpdateListener listener;

	UpdateDownloadListener(Context context, UpdateListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onDownloadStart(DownloadRequest request) {
	}

	@Override
	public void onDownloadRefresh(DownloadRequest request, int percent) {
		// The percent is passed on unchanged.
		listener.onDownloadProgress(percent);
	}

	@Override
	public void onDownloadOver(int code, DownloadRequest request, InputStream stream) {
		// 0：成功；13：下载错误；12：服务器错误
		if (code == 0) {
			// Success is reported before the installer starts, and the install uses request.path,
			// the file the download was written to.
			listener.onDownloadSuccess();
			AppInstaller.installApk(context, request.path);
		} else {
			// Every non-zero code is treated the same.
			listener.onDownloadFailure();
		}
	}
}
