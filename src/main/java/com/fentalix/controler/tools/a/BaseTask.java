package com.fentalix.controler.tools.a;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程的基类：建立连接，把响应写入文件或内存并报告进度。
 */
public abstract class BaseTask extends Thread {

    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final int DEFAULT_TIMEOUT = 15000;

    protected final DownloadRequest  request;
    protected final DownloadListener listener;
    protected final TaskCallback     callback;
    /**
     * Volatile so other threads see SimpleTask clearing it when the run ends.
     */
    protected volatile boolean       running = true;
    /**
     * The last connection opened. release() disconnects it, and transfer() reads its content
     * length.
     */
    private HttpURLConnection        connection;

    public BaseTask(DownloadRequest request, DownloadListener listener, TaskCallback callback) {
        this.request = request;
        this.listener = listener;
        this.callback = callback;
    }

    public final DownloadRequest getRequest() {
        return request;
    }

    /**
     * 线程已运行结束
     */
    public final boolean hasFinished() {
        return getState() == State.TERMINATED;
    }

    /**
     * 释放连接
     */
    public void release() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    private static void checkInterrupted() throws InterruptedException {
        // isInterrupted leaves the flag set, so later checks throw as well.
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
    }

    /**
     * 打开到 url 的连接；sendQuery 时以 POST 发送 query
     */
    protected HttpURLConnection openConnection() throws IOException, InterruptedException {
        checkInterrupted();
        // Example: a timeout of 0 or below gives 15000 ms.
        int timeout = request.timeout > 0 ? (int) request.timeout : DEFAULT_TIMEOUT;
        // The URL passes through ServerAddress.apply before it is opened.
        connection = (HttpURLConnection) new URL(ServerAddress.apply(request.url)).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        if (request.sendQuery && request.query != null) {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(request.query.getBytes("UTF-8"));
            out.close();
        }
        return connection;
    }

    /**
     * 把输入流写入文件(file 为 null 时写入内存)，progress 时报告 0..100 的进度。
     *
     * @return 可重新读取的结果流
     */
    protected InputStream transfer(InputStream in, File file, boolean progress, boolean append)
            throws IOException, InterruptedException {
        // When appending, counting starts at the bytes already on disk, so the percent covers the
        // whole file.
        long done = append && file != null ? file.length() : 0;
        // Example: 40000 bytes on disk plus a Content-Length of 60000 gives a total of 100000. An
        // unknown length gives -1, and only the final 100 is reported.
        long total = connection != null && connection.getContentLength() > 0 ? done + connection.getContentLength() : -1;
        OutputStream out = file != null ? new FileOutputStream(file, append) : new ByteArrayOutputStream();
        int percent = -1;
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1;) {
                checkInterrupted();
                out.write(buf, 0, n);
                done += n;
                // Reported only when the integer percent changes.
                if (progress && total > 0 && done * 100 / total != percent) {
                    percent = (int) (done * 100 / total);
                    listener.onDownloadRefresh(request, percent);
                }
            }
        } finally {
            out.close();
            in.close();
        }
        // With progress on, the listener always ends with 100, even when the length was unknown.
        if (progress && percent != 100) {
            listener.onDownloadRefresh(request, 100);
        }
        // A file result is reopened from its start, including any part appended earlier.
        return file != null ? new FileInputStream(file) : new ByteArrayInputStream(((ByteArrayOutputStream) out).toByteArray());
    }
}
