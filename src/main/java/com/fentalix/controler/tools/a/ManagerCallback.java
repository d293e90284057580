package com.fentalix.controler.tools.a;

/**
 * 同步下载(startDownload)的线程回调：该线程不在队列中，也未计数，所以什么都不做。
 */
final class ManagerCallback implements TaskCallback {

    /**
     * The manager is not kept.
     */
    ManagerCallback(DownloadManager manager) {
    }

    @Override
    public void onTaskFinished(BaseTask task) {
    }
}
