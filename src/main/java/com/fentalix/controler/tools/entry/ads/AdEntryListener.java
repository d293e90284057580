/*
 * Turns ad download events into state changes on one MyEntryAd and into broadcasts for other
 * components: start, progress, failure and install-ready. The ad's progress field changes only for
 * events whose id equals ad.adId, except result 14. It holds -3, -2 or -1 as an end status, or the
 * percentage while the download runs.
 */
package com.fentalix.controler.tools.entry.ads;

import android.content.Intent;

import com.fentalix.controler.tools.util.AppInstaller;

final class AdEntryListener implements AdStatusListener {
    private MyEntryAd ad;

    AdEntryListener(MyEntryAd ad) {
        this.ad = ad;
    }

    @Override
    public final void onDownloadStart(String id) {
        ad.postAdStatus();
        ad.context.sendBroadcast(new Intent(MyEntryAd.ACTION_DOWNLOAD_START));
    }

    @Override
    public final void onDownloadOver(int result, String path, String id) {
        // Result 0 always hands the path to the installer but broadcasts install-ready only for
        // this ad. Results 12 and 13 broadcast failure, and any other code besides 14 only
        // refreshes the UI.
        if (result == 0) {
            if (id.equals(ad.adId)) {
                ad.progress = -3;
                ad.context.sendBroadcast(new Intent(MyEntryAd.ACTION_INSTALL_READY));
            }
            AppInstaller.installApk(ad.context, path);
        } else if (result == 13 || result == 12) {
            if (id.equals(ad.adId)) {
                ad.progress = -2;
            }
            ad.context.sendBroadcast(new Intent(MyEntryAd.ACTION_DOWNLOAD_FAILED));
        } else if (result == 14) {
            ad.progress = -1;
        }
        ad.updateUI();
    }

    @Override
    public final void onDownloadRefresh(String id, int percent) {
        if (id.equals(ad.adId)) {
            ad.progress = percent;
            ad.updateProgress(percent + "");
            Intent progressIntent = new Intent(MyEntryAd.ACTION_PROGRESS);
            progressIntent.putExtra("progress", percent);
            ad.context.sendBroadcast(progressIntent);
        }
    }

    @Override
    public final void onNoNet() {
        ad.context.sendBroadcast(new Intent(MyEntryAd.ACTION_DOWNLOAD_FAILED));
    }
}
