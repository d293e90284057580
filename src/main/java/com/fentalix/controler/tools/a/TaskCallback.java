package com.fentalix.controler.tools.a;

/**
 * 下载线程结束时的回调
 */
public interface TaskCallback {

    /**
     * SimpleTask calls this on its own thread after onDownloadOver, on success or failure.
     */
    void onTaskFinished(BaseTask task);
}
