/*
 * Implements every DownloadListener callback as an empty method, so subclasses such as
 * ImageDownloadReceiver override only the events they need. The constructor ignores its argument.
 */
package com.fentalix.controler.tools.entry.ads;

import com.fentalix.controler.tools.a.DownloadListener;
import com.fentalix.controler.tools.a.DownloadRequest;

import java.io.InputStream;

class NoOpDownloadListener implements DownloadListener {
    NoOpDownloadListener(MyEntryAd ad) {
    }

    @Override
    public void onDownloadStart(DownloadRequest req) {
    }

    @Override
    public void onDownloadOver(int result, DownloadRequest req, InputStream data) {
    }

    @Override
    public void onDownloadRefresh(DownloadRequest req, int percent) {
    }
}
