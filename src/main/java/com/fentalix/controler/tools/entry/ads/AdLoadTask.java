/*
 * Builds the AdItem to display from the loader's download status and passes it to
 * MyEntryAd.showAd. Status 0 reads the saved ad file, while 12 and 13 give items with fixed
 * placeholder title and info text.
 */
package com.fentalix.controler.tools.entry.ads;

final class AdLoadTask implements Runnable {
    private MyEntryAd ad;

    AdLoadTask(MyEntryAd ad) {
        this.ad = ad;
    }

    @Override
    public final void run() {
        AdItem item = null;
        switch(ad.loader.status) {
            case 0:
                item = ad.loader.readAdInfo();
                break;
            case 13:
                item = new AdItem();
                item.setTitle("网络堵塞~");
                item.setInfo("网络不给力，请稍后再试。");
                break;
            case 12:
                item = new AdItem();
                item.setTitle("服务繁忙~");
                item.setInfo("服务器繁忙，请稍后再试。");
        }
        // Any other status, or a read that found nothing, passes null.
        ad.showAd(item);
    }
}
