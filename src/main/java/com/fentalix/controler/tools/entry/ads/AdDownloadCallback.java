/*
 * Turns download-manager events for an ad's APK download into AdStatusListener calls. Each call
 * passes the request's id cast to String, and the end call also passes the request's path in place
 * of the data stream.
 */
package com.fentalix.controler.tools.entry.ads;

import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadRequest;

import java.io.InputStream;

final class AdDownloadCallback implements DownloadListener {
    private final AdStatusListener callback;

    AdDownloadCallback(AdManager manager, AdStatusListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onDownloadStart(DownloadRequest req) {
        callback.onDownloadStart((String) req.id);
    }

    @Override
    public final void onDownloadOver(int result, DownloadRequest req, InputStream data) {
        // The stream is dropped and the listener gets req.path instead, which launchAd sets to the
        // APK file path.
        callback.onDownloadOver(result, req.path, (String) req.id);
    }

    @Override
    public final void onDownloadRefresh(DownloadRequest req, int percent) {
        callback.onDownloadRefresh((String) req.id, percent);
    }
}
