/*
 * Runs one download on its thread and retries after general exceptions, pausing 500 ms between
 * attempts, until the third exception. Every attempt reports to the listener through
 * onDownloadOver in the finally block, and the file is deleted whenever the attempt's error code
 * is nonzero. Codes used: 11 retry pending, 12 server error, 13 connection failure, client error
 * or retries used up, and 14 interrupted.
 */
package com.fentalix.controler.tools.a;

import android.os.SystemClock;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 下载失败执行重试的额下载线程
 */
final class DownloadTask extends BaseTask {

    /**
     * Counts exceptions so far; the third one ends the loop.
     */
    private int   retryCount = 0;                             // 失败尝试次数

    public DownloadTask(DownloadRequest request, DownloadListener listener, TaskCallback taskCallback) {

        super(request, listener, taskCallback);
    }

    @Override
    public final void run() {

        // 下载的临时文件名称
        File file = null;

        // 异常码默认为0
        int errorCode = 0;

        while (true) {

            // 下载结果流，仅在下载成功时赋值
            InputStream result = null;
            // Reset on each pass so the finally block reports only this attempt's outcome.
            errorCode = 0;

            try {

                // A file is created only for a non-blank path, otherwise transfer receives null;
                // locking FileHelper.class serializes file creation across tasks.
                if (request.path != null && !"".equals(request.path.trim())) {
                    synchronized (FileHelper.class) {
                        file = FileHelper.createFile(request.path);
                    }
                }

                // 连接服务器获取响应
                final HttpURLConnection conn = this.openConnection();
                if (conn == null) {

                    // HTTP连接建立失败的异常
                    errorCode = 13;

                    // These early returns still pass through the finally block, so the listener
                    // gets the code and the file is deleted.
                    callback.onTaskFinished(this);
                    return;
                }

                final int responseCode = conn.getResponseCode();
                // Status 500 and above gives 12, 400 to 499 gives 13, and anything lower is read
                // as success.
                if (responseCode >= 500) {

                    errorCode = 12;

                    callback.onTaskFinished(this);
                    return;

                } else if (responseCode >= 400) {

                    errorCode = 13;

                    callback.onTaskFinished(this);
                    return;

                } else {

                    // 获取连接服务器结果
                    InputStream is = conn.getInputStream();

                    listener.onDownloadStart(request);

                    // The break below leaves the loop with errorCode 0, so the finally block
                    // reports the result and keeps the file.
                    result = this.transfer(is, file, true, false);

                    break;
                }

            } catch (InterruptedException e) {

                // 下载被中断
                errorCode = 14;
                e.printStackTrace();

                break;

            } catch (Exception e) {

                ++retryCount;

                // Trace: the first exception makes retryCount 1 and the second makes it 2, each
                // reporting 11 and sleeping; the third makes it 3, reports 13 and breaks.
                if (retryCount < 3) {

                    // 重试标志设置为失败
                    errorCode = 11;

                    // 重试前延时
                    SystemClock.sleep(500);

                } else {

                    // 其他异常
                    errorCode = 13;
                    e.printStackTrace();

                    break;
                }

            } finally {

                // 结果回调
                listener.onDownloadOver(errorCode, request, result);

                // only on failure
                if (errorCode != 0 && file != null) {
                    file.delete();
                }
            }
        }

        // The running flag is cleared before the manager is told the task is done.
        running = false;

        // 检查队列
        callback.onTaskFinished(this);
    }

}
