package com.fentalix.controler.tools.entry.ads;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.fentalix.controler.tools.a.BaseTask;
import com.fentalix.controler.tools.a.DownloadManager;
import com.fentalix.controler.tools.a.DownloadRequest;
import com.fentalix.controler.tools.util.AppInstaller;
import com.fentalix.controler.tools.util.NetworkHelper;
import com.fentalix.tool.ResourceUtil;

/**
 * 自有推荐广告：加载广告信息、图片，下载/安装/启动广告应用，并以广播通知界面。
 * 发送方与接收方用不同的常量名，值相同的常量指同一个广播。
 */
public final class MyEntryAd {
    public static final String ACTION_AD_LOADED = "com.fentalix.entry.ads.ad_loaded";
    public static final String ACTION_NO_NETWORK = "com.fentalix.entry.ads.no_network";
    public static final String ACTION_DOWNLOAD_FAILED = "com.fentalix.entry.ads.download_failed";
    public static final String ACTION_DOWNLOAD_START = "com.fentalix.entry.ads.download_start";
    /**
     * The sender and receiver names are the same strings, so changing one value changes both ends
     * of that broadcast.
     */
    public static final String ACTION_DOWNLOAD_PREPARE = ACTION_DOWNLOAD_START;
    public static final String ACTION_PROGRESS = "com.fentalix.entry.ads.download_progress";
    public static final String ACTION_DOWNLOAD_PROGRESS = ACTION_PROGRESS;
    public static final String ACTION_IMAGE_DOWNLOADED = "com.fentalix.entry.ads.image_loaded";
    public static final String ACTION_IMAGE_LOADED = ACTION_IMAGE_DOWNLOADED;
    public static final String ACTION_AD_UPDATED = ACTION_IMAGE_DOWNLOADED;
    // 安装包下载完成即打开安装
    public static final String ACTION_INSTALL_READY = "com.fentalix.entry.ads.installed";
    public static final String ACTION_INSTALLED = ACTION_INSTALL_READY;

    private static MyEntryAd instance;

    Context context;
    String adId;
    // -1 空闲，>=0 下载百分比，-2 下载失败，-3 安装包已下载
    int progress = -1;
    AdManager loader;
    private String showType;
    private AdItem item;
    private Handler handler = new Handler(Looper.getMainLooper());

    private MyEntryAd(Context context) {
        this.context = context;
        this.loader = new AdManager(context);
    }

    public static synchronized MyEntryAd getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so this process-wide instance never holds an
            // Activity.
            instance = new MyEntryAd(context.getApplicationContext());
        }
        return instance;
    }

    public final void show(String adId, String type) {
        this.adId = adId;
        this.showType = type;
        // This only records the id and type. Nothing is loaded until loadAd.
        loader.setAdId(adId);
    }

    // 广告信息在工作线程下载，结果交回主线程
    public final void loadAd() {
        // With no network only ACTION_NO_NETWORK is sent and no thread starts.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            context.sendBroadcast(new Intent(ACTION_NO_NETWORK));
            return;
        }
        new Thread() {
            @Override
            public void run() {
                loader.loadAdInfo();
                // AdLoadTask runs on the main looper once loadAdInfo has returned.
                handler.post(new AdLoadTask(MyEntryAd.this));
            }
        }.start();
    }

    final void showAd(AdItem item) {
        // A null item becomes an empty AdItem, so after this getAdValue never takes its null
        // branch.
        this.item = item == null ? new AdItem() : item;
        Intent intent = new Intent(ACTION_AD_LOADED);
        // The type falls back to "activity" when show gave none.
        intent.putExtra("ad_type", showType == null ? "activity" : showType);
        context.sendBroadcast(intent);
        // The icon (0) and both intro images (2, 3) are fetched here. The poster (1) is not.
        requestAd(0);
        requestAd(2);
        requestAd(3);
    }

    public final AdItem getAdItem() {
        return item;
    }

    public final String getAdLink() {
        return adId;
    }

    // 0 图标，1 海报，2、3 介绍图片
    public final String getAdValue(int type) {
        if (item == null) {
            return null;
        }
        switch (type) {
            case 0:
                return item.getIconUrl();
            case 1:
                return item.getPoster();
            default:
                // Types from 2 index the image list from 0, so type 3 reads images[1]. A shorter
                // list gives null.
                return item.getImages().size() > type - 2 ? (String) item.getImages().get(type - 2) : null;
        }
    }

    private String getImagePath(int type) {
        // Image files sit beside the ad info file and are named by type, e.g. type 2 is "<dir>/2".
        return loader.getAdInfoFile().getParent() + "/" + type;
    }

    public final Bitmap getImage(int type, String url) {
        // This reads the file that requestAd saved for the same type.
        return AdManager.decodeFile(getImagePath(type), -1, -1);
    }

    public final void requestAd(int type) {
        String url = getAdValue(type);
        // A missing or empty address sends no request, so that type simply has no image.
        if (url == null || "".equals(url)) {
            return;
        }
        DownloadRequest req = new DownloadRequest();
        // 图片广播的 id 取名字中 "_" 前的部分
        req.name = adId + "_" + type;
        req.url = url;
        req.path = getImagePath(type);
        DownloadManager.getInstance().enqueue(req, new ImageDownloadReceiver(this, this, type));
    }

    public final int getDownloadState() {
        return progress;
    }

    public final boolean isInstalled() {
        // This is false until an ad has been shown.
        return item != null && AppInstaller.isInstalled(context, item.getPackageName());
    }

    // 下载按钮：未在下载时启动、安装或下载广告应用
    public final void cancelDownload() {
        // Any negative state (idle, failed, package downloaded) hands over to launchAd. While a
        // percentage is set, a press does nothing.
        if (progress < 0) {
            loader.launchAd(context, item, new AdEntryListener(this));
        }
    }

    public final void resetDownload() {
        // This works on an array snapshot of the task list.
        for (Object obj : DownloadManager.getInstance().getTasks().toArray()) {
            BaseTask task = (BaseTask) obj;
            // Only tasks named "dal_ad_download" are stopped. Image requests, named
            // "<adId>_<type>", keep running.
            if ("dal_ad_download".equals(task.getRequest().name)) {
                task.interrupt();
            }
        }
        // Going back to idle lets updateUI cancel the progress notification.
        progress = -1;
        updateUI();
    }

    // 下载线程回调，交回主线程标记为下载中
    final void postAdStatus() {
        // Only a negative state moves to 0. A percentage already set is left alone.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progress < 0) {
                    progress = 0;
                }
            }
        });
    }

    // 不在下载时关闭进度通知
    final void updateUI() {
        // Tag adId with id 0 is the pair updateProgress posts under, so this removes that
        // notification.
        if (progress < 0) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(adId, 0);
        }
    }

    // 通知栏显示下载进度
    final void updateProgress(String percent) {
        // The same tag and id are used on every call, so each update replaces the previous
        // progress notification instead of adding one.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(ResourceUtil.getDrawableId(context, "icon"))
                .setContentTitle("下载中...")
                .setContentText("进度：" + percent + "%")
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(adId, 0, notification);
    }
}
