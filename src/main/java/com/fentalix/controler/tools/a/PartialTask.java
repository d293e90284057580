package com.fentalix.controler.tools.a;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 断点续传的下载线程：文件已有的部分不再下载
 */
final class PartialTask extends SimpleTask {

    public PartialTask(DownloadRequest request, DownloadListener listener, TaskCallback callback) {
        super(request, listener, callback);
    }

    @Override
    protected HttpURLConnection openConnection() throws IOException, InterruptedException {
        HttpURLConnection conn = super.openConnection();
        // Example: 4096 bytes on disk sends "bytes=4096-".
        long length = request.path != null ? new File(request.path).length() : 0;
        if (length > 0) {
            conn.setRequestProperty("Range", "bytes=" + length + "-");
        }
        return conn;
    }

    @Override
    protected boolean isAppending(HttpURLConnection conn) throws IOException {
        // Only a 206 reply appends. Any other reply rewrites the file from the start, because the
        // server sent the whole body.
        return conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
    }
}
