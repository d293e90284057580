package com.fentalix.entrance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainLooper.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.ads.MyEntryAd;
import com.fentalix.tool.ResourceUtil;

import java.lang.reflect.Field;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** "My entry ad": the ad info and APK of ad 7 from the local server. */
@RunWith(RobolectricTestRunner.class)
public class EntranceDaActivityTest {

    @Test
    public void showsTheServersAdAndDownloadsItsApkForInstall() throws Exception {
        LocalServer.start();
        // MyEntryAd keeps its single instance in a static field. Clearing it makes getInstance
        // build a fresh one for this application, so no ad state from another test carries over.
        Field instance = MyEntryAd.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        MyEntryAd ad = MyEntryAd.getInstance(app);
        // The ad is shown before the screen is built; the screen then waits until adReady holds
        // for the server's data.
        ad.show("7", "activity");

        EntranceDaActivity screen = Robolectric.buildActivity(EntranceDaActivity.class).setup().get();
        waitFor(() -> screen.adReady);
        assertEquals("Demo app", text(screen, "ad_app_name"));
        assertEquals("开始下载>>", text(screen, "ad_app_down"));
        // The state stays -1 until the bottom bar is clicked; after the click the test waits for
        // -3.
        assertEquals(-1, ad.getDownloadState());

        screen.findViewById(ResourceUtil.getId(screen, "ad_bottom")).performClick();
        // The install starts after the installed broadcast is sent, so both are done once it has started.
        waitFor(() -> ad.getDownloadState() == -3 && shadowOf(app).peekNextStartedActivity() != null);
        // Runs the label update posted to the main looper after the state change.
        idle();
        assertEquals("已安装--点击启动", text(screen, "ad_app_down"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is saved under the ad id, as 7.apk.
        assertTrue(install.getData().getPath().endsWith("/7.apk"));
    }

    @Test
    public void dialogAndImageAdsLetGoOfTheScreenWhenItCloses() throws Exception {
        LocalServer.start();
        Field instance = MyEntryAd.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Application app = RuntimeEnvironment.getApplication();
        for (String type : new String[] {"dialog", "image"}) {
            // Each ad type gets a fresh singleton and screen, so a receiver left over by "dialog"
            // cannot decide the "image" case.
            instance.set(null, null);
            MyEntryAd.getInstance(app).show("7", type);
            ActivityController<EntranceDaActivity> controller = Robolectric.buildActivity(EntranceDaActivity.class).setup();
            EntranceDaActivity screen = controller.get();
            waitFor(() -> screen.adReady);
            controller.pause().stop().destroy();
            // After destroy, no receiver from the screen's package may remain registered. The type
            // string is the assertion message, so a failure names its case.
            for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
                assertNotSame(type, EntranceDaActivity.class.getPackage(), registered.broadcastReceiver.getClass().getPackage());
            }
        }
    }

    private static String text(Activity screen, String id) {
        return ((TextView) screen.findViewById(ResourceUtil.getId(screen, id))).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
