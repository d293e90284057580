/*
 * Stand-in for the TalkingData analytics SDK (not served by any registry here).
 * No-op: the app's calls run, nothing is sent anywhere.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
