/*
 * Groups static package helpers with instance state for feedback items. The helpers check
 * installation by launch intent, start the system installer for an APK file, and test an archive
 * by parsing it. init loads items through FeedbackStore, then restoreState marks each one reported
 * or not from the "feedback" SharedPreferences. reportEvent writes that flag, keyed by event id,
 * after sending the event through TCAgent. The instance methods need the Context constructor,
 * because the no-argument one leaves prefs and items null.
 */
package com.fentalix.controler.tools.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fentalix.controler.tools.feedback.FeedbackItem;
import com.fentalix.controler.tools.feedback.FeedbackList;
import com.fentalix.controler.tools.b.FeedbackStore;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;

public class AppInstaller {
    private SharedPreferences prefs;

    private FeedbackList items;

    public AppInstaller() {
    }

    public AppInstaller(Context context) {
        items = new FeedbackList();
        prefs = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
    }

    /**
     * return whether an application is installed by it's package name
     * 
     * @param context
     * @param pkg
     *            package name
     * @return true if application is installed, otherwise return false;
     */
    public static boolean isInstalled(Context context, String pkg) {
        // A package counts as installed only if it has a launchable activity, so an installed
        // package without one gives false.
        return pkg != null && getLaunchIntent(context, pkg) != null;
    }

    public static Intent getLaunchIntent(Context context, String pkg) {
        return context.getPackageManager().getLaunchIntentForPackage(pkg);
    }

    /**
     * 安装apk
     * 
     * @param context
     * @param path
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type routes the file to the system installer.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    public static boolean isArchiveValid(Context context, String path){
    	PackageInfo pInfo = null;
    	try{
    		// Parsing succeeds only for a readable APK, so a missing or incomplete file yields
    		// null and counts as invalid.
    		pInfo = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
    	}catch(Exception e){
    		// an unreadable archive counts as invalid
    	}
    
    	return pInfo != null;
    }

    public FeedbackList init(Context context) {
        ArrayList items = new ArrayList();
        FeedbackStore.parseFeedbacks(context, items);
        this.items.setItems(items);
        restoreState();
        return this.items;
    }

    public ArrayList getItems() {
        return items.getItems();
    }

    public boolean reportEvent(Activity ctx, FeedbackItem item) {
        boolean reported;
        // A code of -1 marks an item that is never sent and stays unreported.
        if (-1 == item.getCode()) {
            reported = false;
        } else {
            TCAgent.onEvent(ctx, item.getEventId(), "" + item.getCode());
            item.setReported(true);
            reported = true;
            // The stored flag is what restoreState later reads back for this event id.
            prefs.edit().putBoolean(item.getEventId(), true).commit();
        }
        return reported;
    }

    public void restoreState() {
        for (int i = 0; i < items.getItems().size(); ++i) {
            FeedbackItem item = (FeedbackItem) items.getItems().get(i);
            String key = item.getEventId();
            item.setReported(prefs.getBoolean(key, false));
        }
    }
}
