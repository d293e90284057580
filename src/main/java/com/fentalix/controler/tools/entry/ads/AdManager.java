/*
 * Handles one ad at a time: setAdId picks the ad and derives its paths, loadAdInfo downloads the
 * ad XML, readAdInfo parses it, and launchAd opens, installs or downloads the advertised app.
 * setAdId must run first, because the other instance methods build paths from adId and adDir. The
 * status field holds the last ad-info download result; AdListParser writes it and AdLoadTask reads
 * it. Static helpers decode bitmaps, optionally downsampled.
 */
package com.fentalix.controler.tools.entry.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.fentalix.controler.tools.a.DownloadManager;
import com.fentalix.controler.tools.a.DownloadRequest;
import com.fentalix.controler.tools.a.BaseTask;
import com.fentalix.controler.tools.io.StorageDirSelector;
import com.fentalix.controler.tools.util.AppInstaller;
import com.fentalix.controler.tools.util.NetworkHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AdManager {
    private String adId;
    private String adDir;
    private String apkDir;
    private String apkPath;
    private Context context;
    private StorageDirSelector dirSelector;
    /**
     * Starts at 0. AdListParser stores the ad-info download result here, and setAdId(null) sets it
     * to 13.
     */
    int status;
    public AdManager() {
    }
    public AdManager(Context context) {
        this.context = context.getApplicationContext();
        this.dirSelector = new StorageDirSelector();
        this.apkDir = dirSelector.getDownloadDir(context);
    }

    // Decodes at full size; the requested width and height are not used.
    public static Bitmap decodeStream(InputStream source, int width, int height) {
        Bitmap bm = null;
        try {
            bm = decodeSampled(source, -1, -1);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bm;
    }

    /**
     * Downsamples toward width by height. A missing file, a decode error or running out of memory
     * returns null.
     */
    public static Bitmap decodeFile(String path, int width, int height) {
        Bitmap bm = null;
        try {
            FileInputStream fs = new FileInputStream(path);
            bm = decodeSampled(fs, width, height);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bm;
    }

    /**
     * Buffers the stream, decodes only the bounds to learn the size and MIME type, then decodes
     * the same bytes again. Unless a size is -1, inSampleSize is a rounded ratio of one side to
     * its target: a 1000x800 image for 200x200 has ow > oh, so the factor is round(800/200) = 4.
     */
    private static Bitmap decodeSampled(InputStream source, int width, int height) throws IOException {
        byte[] data = new byte[source.available()];
        source.read(data, 0, data.length);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        if (-1 != width && -1 != height) {
            int ow = options.outWidth;
            int oh = options.outHeight;
            options.inSampleSize = 1;

            if (ow > width || oh > height)
            if (ow > oh)
                options.inSampleSize = Math.round((float)oh / (float)height);
            else
                options.inSampleSize = Math.round((float)ow / (float)width);
        }

        options.inJustDecodeBounds = false;
        // JPEGs carry no alpha, so they decode as RGB_565 at half the memory; PNGs keep ARGB_8888
        // so transparency survives.
        if ("image/jpeg".equals(options.outMimeType))
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        if ("image/png".equals(options.outMimeType))
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Requests a silent download of the ad XML to adDir/adId, the file readAdInfo parses; with no
     * adId nothing is requested. The return value is status as it stands at return, and
     * AdListParser updates it when the download ends.
     */
    public final int loadAdInfo() {
        if (adId != null) {
            DownloadRequest req = new DownloadRequest();
            req.name = "load_ad_info" + adId;
            req.silent = true;
            req.path = adDir + "/" + adId;
            req.url = "http://203.0.113.10/EntranceReturn/getAd.xml?id=" + adId;
            DownloadManager.getInstance().startDownload(req, new AdListParser(this));
        }
        return status;
    }

    /**
     * Tries three steps in order. It launches the installed app by package name, else installs a
     * valid APK already at apkPath, else queues a download of apkUrl to apkPath when the network
     * is up. Without network the callback gets onNoNet, and a null item or id does nothing.
     */
    public final void launchAd(Context context, AdItem item, AdStatusListener callback) {
        if (item != null && item.getId() != null) {
            Intent intent = AppInstaller.getLaunchIntent(context, item.getPackageName());
            if (intent != null) {
                context.startActivity(intent);
            } else if (AppInstaller.isArchiveValid(context, apkPath)) {
                AppInstaller.installApk(context, apkPath);
            } else if (NetworkHelper.isNetworkAvailable(context)) {
                DownloadRequest req = new DownloadRequest();
                req.name = "dal_ad_download";
                req.id = adId;
                req.notify = true;
                req.path = apkPath;
                req.url = item.getApkUrl();
                DownloadManager mgr = DownloadManager.getInstance();
                // Only one ad download may run at a time.
                List tasks = mgr.getTasks();
                boolean onlyOne = true;
                for (Object obj: tasks) {
                    BaseTask task = (BaseTask)obj;
                    if ("dal_ad_download".equals(task.getRequest().name)) {
                        onlyOne = false;
                        break;
                    }
                }
                if (onlyOne)
                    mgr.enqueue(req, new AdDownloadCallback(this, callback));
                else {
                    // A toast appears only if the running ad download is for a different ad id; a
                    // repeat request for the same ad returns silently.
                    for (Object obj: tasks) {
                        BaseTask task = (BaseTask)obj;
                        if ("dal_ad_download".equals(task.getRequest().name)) {
                            if (!adId.equals(task.getRequest().id)) {
                                Toast.makeText(context, "为了保证网络顺畅，同时只能下一个应用", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    return;
                }
            } else {
                callback.onNoNet();
            }
        }
    }

    /**
     * Derives adDir as baseDir/.entrydata/.ad/<id> and apkPath as apkDir/<id>.apk, then creates
     * adDir; id 42, for example, gives .../.ad/42 and .../42.apk. A null id keeps the old paths
     * and sets status to 13.
     */
    public final void setAdId(String id) {
        if (id != null) {
            adId = id;
            adDir = new StringBuilder().append(dirSelector.getBaseDir(context)).append("/.entrydata/.ad/").append(id).toString();
            apkPath = apkDir + File.separator + id + ".apk";
            File f = new File(adDir);
            f.mkdirs();
        } else {
            status = 13;
        }

    }

    public final boolean isApkReady(Context context) {
        if (adId != null)
            return AppInstaller.isArchiveValid(context, apkPath);
        else
            return false;
    }

    /**
     * Returns the first item parsed from adDir/adId. A file that yields no items is deleted, and a
     * missing file or a read error gives null.
     */
    public final AdItem readAdInfo() {
        String adFile = adDir + "/" + adId;
        File f = new File(adFile);
        if (f.exists()) {
            try {
                FileInputStream fs = new FileInputStream(f);
                List ads = AdListParser.parseAdList(fs);
                fs.close();
                if(ads.size() == 0) {
                    f.delete();
                    return null;
                } else {
                    return (AdItem)ads.get(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public final void installApk(Context context) {
        if (adId != null) {
            AppInstaller.installApk(context, apkPath);
        }
    }

    public final File getAdInfoFile() {
        String adFile = adDir + "/" + adId;
        return new File(adFile);
    }
}
