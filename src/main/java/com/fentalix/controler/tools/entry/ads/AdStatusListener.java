/*
 * Receives an ad download's start, its progress, its end with result code and file path, and the
 * no-network case.
 */
package com.fentalix.controler.tools.entry.ads;

public interface AdStatusListener {
    void onDownloadStart(String adId);
    void onDownloadOver(int result, String path, String id);
    void onDownloadRefresh(String adId, int percent);
    void onNoNet();
}
