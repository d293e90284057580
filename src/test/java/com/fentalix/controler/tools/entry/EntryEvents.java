package com.fentalix.controler.tools.entry;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import testsupport.Networks;

/** Test support: a fresh EntryHub for this test's application, and the entry broadcasts it sends. */
public final class EntryEvents extends BroadcastReceiver {
    private final List<String> seen = new ArrayList<>();

    public EntryEvents(Context context) {
        IntentFilter filter = new IntentFilter(EntryHub.ACTION_ENTRY_LOADED);
        filter.addAction(EntryHub.ACTION_DOWNLOAD_ERROR);
        filter.addAction(EntryHub.ACTION_NO_NET);
        context.registerReceiver(this, filter);
    }

    /**
     * A new hub on a mobile connection. The hub is a process singleton while each Robolectric test has
     * a new application.
     */
    public static EntryHub mobileHub(Context context) throws Exception {
        Networks.connect(context, ConnectivityManager.TYPE_MOBILE, "MOBILE");
        Field instance = EntryHub.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return EntryHub.getInstance(context);
    }

    /**
     * Runs the main looper's due tasks one at a time until the condition holds (at most 20 s); one at a
     * time, since idle() never returns while a view animation runs on the paused clock.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                continue;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        if (!condition.getAsBoolean()) {
            fail("timed out");
        }
    }

    public void await(String action, String uri) {
        await(() -> seen.contains(action + " " + uri));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        seen.add(intent.getAction() + " " + intent.getStringExtra("uri"));
    }
}
