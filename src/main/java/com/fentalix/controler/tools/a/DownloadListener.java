package com.fentalix.controler.tools.a;

import java.io.InputStream;

/**
 * 下载回调。结果码：0 成功，11 重试，12 服务器错误(5xx)，13 其他错误，14 被中断。
 */
public interface DownloadListener {

    void onDownloadStart(DownloadRequest request);

    /**
     * percent runs from 0 to 100.
     */
    void onDownloadRefresh(DownloadRequest request, int percent);

    /**
     * @param stream 下载结果，失败时为 null；回调之后仍可读取
     */
    void onDownloadOver(int code, DownloadRequest request, InputStream stream);

    /**
     * Does nothing by default, so implementers can ignore pauses.
     */
    default void onDownloadPause(DownloadRequest request) {
    }
}
