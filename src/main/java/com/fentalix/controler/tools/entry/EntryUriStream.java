/*
 * Opens the input stream behind an entry-list URI and carries the download outcome. HTTP URIs go
 * through DownloadManager with an EntranceDownloadCallback that fills in stream and status. File
 * URIs read either app assets or a local file.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.fentalix.controler.tools.a.DownloadManager;
import com.fentalix.controler.tools.a.DownloadRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class EntryUriStream {

	InputStream stream;

	/**
	 * Stays -1 until a download callback sets 1 for success, or 2 or 3 for failure.
	 */
	int status = -1;

	private boolean useTempId;

	/**
	 * 所需获取的流的地址
	 */
	private volatile Uri uri;

	public EntryUriStream() {
	}

	public EntryUriStream(Uri uri) {
		this.uri = uri;
	}

	public final int getStatus() {
		return status;
	}

	/**
	 * 打开输入流，这里可能阻塞
	 * 
	 * @param context
	 *            上下文
	 * @return 获得的输入流，可能为null
	 * @throws IOException
	 *             访问流错误
	 */
	public final InputStream openStream(Context context) throws IOException {
		String scheme = uri.getScheme();
		if ("http".equals(scheme)) {

			DownloadRequest request = new DownloadRequest();

			request.uri = uri;
			if (useTempId) {
				request.sendQuery = true;
				request.url = "http://" + uri.getHost() + uri.getPath()
						+ "?tempid=" + uri.getQueryParameter("id");
				request.query = uri.getQuery();
			} else {
				request.url = uri.toString();
			}
			request.returnStream = true;

			EntranceDownloadCallback callback = new EntranceDownloadCallback(
					this);

			DownloadManager.getInstance().startDownload(request, callback);

			// Returns whatever the callback stored by the time startDownload returns; otherwise
			// the stream stays null.
			return this.stream;
		} else if ("file".equals(scheme)) {
			// 来自应用资源的配置
			if ("assets".equals(uri.getHost())) {
				String path = uri.getPath();
				stream = context.getAssets().open(
						TextUtils.substring(path, 1, path.length()));
			} else {
				// 来自本地的文件
				File file = new File(uri.getPath());
				if (file.exists()) {
					stream = new FileInputStream(file);
				}
			}
		}

		return this.stream;
	}

	public final void setUseTempId(boolean useTempId) {
		this.useTempId = useTempId;
	}
}
