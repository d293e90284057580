package com.fentalix.controler.tools.a;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 只尝试一次的下载线程
 */
class SimpleTask extends BaseTask {

    public SimpleTask(DownloadRequest request, DownloadListener listener, TaskCallback callback) {
        super(request, listener, callback);
    }

    /**
     * 是否接着已下载的部分写入
     */
    protected boolean isAppending(HttpURLConnection conn) throws IOException {
        return false;
    }

    @Override
    public void run() {
        int errorCode = 0;
        File file = null;
        InputStream result = null;
        try {
            if (request.path != null && !"".equals(request.path.trim())) {
                // Serialized with other tasks that create files or directories.
                synchronized (FileHelper.class) {
                    file = FileHelper.createFile(request.path);
                }
            }
            HttpURLConnection conn = openConnection();
            int responseCode = conn.getResponseCode();
            // 5xx gives 12 and 4xx gives 13. Any lower code goes to transfer.
            if (responseCode >= 500) {
                errorCode = 12;
            } else if (responseCode >= 400) {
                errorCode = 13;
            } else {
                listener.onDownloadStart(request);
                result = transfer(conn.getInputStream(), file, true, isAppending(conn));
            }
        } catch (InterruptedException e) {
            errorCode = 14;
        } catch (Exception e) {
            errorCode = 13;
            e.printStackTrace();
        }
        // onDownloadOver is called exactly once, with a null stream on failure.
        try {
            release();
            listener.onDownloadOver(errorCode, request, result);
        } finally {
            // Deleted only after the listener has run. For PartialTask, this also drops the bytes
            // kept from earlier runs.
            if (errorCode != 0 && file != null) {
                file.delete();
            }
            running = false;
            // Called last, after running is cleared.
            callback.onTaskFinished(this);
        }
    }
}
