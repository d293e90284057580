/*
 * When a download's result is 0, broadcasts that an ad image is ready, tagged with its image type
 * and with the ad id taken from the request name.
 */
package com.fentalix.controler.tools.entry.ads;

import android.content.Intent;

import com.fentalix.controler.tools.a.DownloadRequest;

import java.io.InputStream;

final class ImageDownloadReceiver extends NoOpDownloadListener {
    private MyEntryAd ad;
    private final int imageType;

    ImageDownloadReceiver(MyEntryAd owner, MyEntryAd ad, int imageType) {
        super(owner);
        this.ad = ad;
        this.imageType = imageType;
    }

    @Override
    public final void onDownloadOver(int result, DownloadRequest req, InputStream data) {
        if (result == 0) {
            Intent intent = new Intent(MyEntryAd.ACTION_IMAGE_DOWNLOADED);
            intent.putExtra("image_type", imageType);
            // The id is the name up to its first underscore: a name of 42_icon gives 42.
            intent.putExtra("id", req.name.toString().split("_")[0]);
            ad.context.sendBroadcast(intent);
        }
    }
}
