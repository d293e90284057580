package com.fentalix.adsdk.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainLooper.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.fentalix.AppConnect;
import com.fentalix.controler.tools.a.DownloadRequest;
import com.fentalix.da.wrapper.activity.PointNotEnoughActivity;
import com.fentalix.tool.ResourceUtil;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pay gate of the ad engine as the app joins it, against the local server (list 28: Point 10). */
@RunWith(RobolectricTestRunner.class)
public class DaEngineTest {
    private Activity activity;
    private DaEngine engine;
    private String initOver;

    @Before
    public void setUp() throws Exception {
        // Started before the engine so init can reach it.
        LocalServer.start();
        // Singletons are also reset before building, so no instance left by an earlier failed test
        // is reused.
        resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine = DaEngine.getInstance(activity);
        engine.init(activity, new AdInitListener() {
            @Override
            public void onAdInitOver(String channel) {
                initOver = channel;
            }
        });
        // Every test starts after the init callback has run and the first platform reports
        // HAVE_GOT.
        waitFor(() -> initOver != null && engine.getPlatform("FIRST_DA_TYPE").getStatus() == GettingStatus.HAVE_GOT);
    }

    @After
    public void tearDown() throws Exception {
        engine.destroy();
        // a bought right (or VIP) must not reach other tests through the singletons
        resetSingletons();
    }

    private static void resetSingletons() throws Exception {
        // Each class must keep a static field named instance, or every test fails here.
        for (Class<?> c : new Class<?>[] {DaEngine.class, WhiteUserManager.class, AppConnect.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void initReachesTheSplashListenerWithTheSwitchFromTheServer() {
        assertEquals("BOBO", initOver);
        assertTrue(WhiteUserManager.getInstance(activity).isTrafficSwitchOn());
        // A fresh start has no points.
        assertEquals(0, engine.getPoints());
    }

    @Test
    public void withoutPointsTheScreenOpensAndPaysOncePointsAreGiven() throws Exception {
        QuitAdContainer wallpaper = item("w42", 2);
        Recorder actions = new Recorder();
        assertFalse(engine.tryShowAd(activity, wallpaper, actions));
        assertFalse(wallpaper.enabled);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(PointNotEnoughActivity.class.getName(), shown.getComponent().getClassName());
        // Use mode is 1 while the pay screen is open, and 3 after a bought right has paid.
        assertEquals(1, engine.getAdUseMode());

        PointNotEnoughActivity screen = Robolectric.buildActivity(PointNotEnoughActivity.class, shown).setup().get();
        idle();
        // the price times the server's points per unit
        int cost = WhiteUserManager.getInstance(activity).getPointCost(wallpaper);
        // The price is 2, so the cost is at least 2.
        assertTrue(cost >= 2);
        assertEquals("所需积分:" + cost, text(screen, "point_not_enough_need_point"));

        // only a test gives points; the screen pays by itself once the balance changes
        AppConnect.getInstance(activity).awardPoints(cost + 5, null);
        engine.refreshPoints(screen);
        waitFor(() -> screen.isFinishing());
        // Cost plus 5 is given and the screen spends the cost, leaving 5. For example, a cost of
        // 20 gives 25 in and 5 left.
        assertEquals(5, engine.getPoints());
        assertTrue(WhiteUserManager.getInstance(activity).checkUseRight(wallpaper));

        // back on the detail screen the bought right pays the pending item, and a second apply is free
        engine.markPendingTask(actions);
        assertEquals(1, actions.rewarded);
        // A new object with the same id is free, so the right follows the wallpaper id, not the
        // object.
        assertTrue(engine.tryShowAd(activity, item("w42", 2), actions));
        assertEquals(2, actions.rewarded);
        // Running the posted tasks must not charge anything more.
        idle();
        assertEquals(5, engine.getPoints());
        assertEquals(3, engine.getAdUseMode());
    }

    @Test
    public void vipCostsEightUnitsAndFreesEveryWallpaper() throws Exception {
        engine.tryShowAd(activity, item("w7", 3), new Recorder());
        PointNotEnoughActivity screen = Robolectric.buildActivity(PointNotEnoughActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The VIP choice changes the price shown to that of an item priced 8.
        screen.findViewById(ResourceUtil.getId(screen, "point_not_enough_vip")).performClick();
        idle();
        int cost = WhiteUserManager.getInstance(activity).getPointCost(item("w7", 8));
        assertEquals("所需积分:" + cost, text(screen, "point_not_enough_need_point"));

        // Exactly the cost is given, so the balance ends at 0.
        AppConnect.getInstance(activity).awardPoints(cost, null);
        engine.refreshPoints(screen);
        waitFor(() -> screen.isFinishing());
        assertEquals(0, engine.getPoints());

        Recorder actions = new Recorder();
        // w99 was never bought, so VIP alone makes it free.
        assertTrue(engine.tryShowAd(activity, item("w99", 5), actions));
        assertEquals(1, actions.rewarded);
    }

    @Test
    public void aSwitchReplyWithoutItsNumbersCountsAsAFailedFetch() {
        WhiteUserManager users = WhiteUserManager.getInstance(activity);
        boolean[] fired = {false};
        users.setListener(() -> fired[0] = true);
        // The reply holds entry 28 with a status but none of its numbers.
        DownloadRequest reply = new DownloadRequest();
        reply.key = "switcher_params";
        users.onDownloadOver(0, reply, new ByteArrayInputStream(
                "<list_entry><entry><id>28</id><status>1</status></entry></list_entry>".getBytes()));
        assertTrue(fired[0]);
        assertEquals(GettingStatus.HAVE_GOT, users.getStatus());
        // Without those numbers the cost equals the price, as with one point per unit.
        assertEquals(3, users.getPointCost(item("w3", 3)));
    }

    @Test
    public void anEngineRestoredWithoutInitIsReleased() throws Exception {
        Bundle saved = new Bundle();
        // A live engine's state is saved, then the singletons are cleared before restoring from
        // it.
        engine.saveState(saved);
        resetSingletons();
        DaEngine restored = DaEngine.getInstance(activity);
        restored.initFromBundle(activity, saved);
        restored.destroy();
        // destroy released the restored engine, so getInstance builds a new one, which tearDown
        // then destroys.
        engine = DaEngine.getInstance(activity);
        assertNotSame(restored, engine);
    }

    private static QuitAdContainer item(String wallpaperId, int price) {
        QuitAdContainer item = new QuitAdContainer();
        item.featureName = wallpaperId;
        item.points = price;
        item.description = "point/pay_guide";
        return item;
    }

    private static String text(Activity screen, String id) {
        return ((TextView) screen.findViewById(ResourceUtil.getId(screen, id))).getText().toString();
    }

    /**
     * Runs the tasks already posted to the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts markRewarded calls while keeping the base behaviour.
     */
    private static final class Recorder extends AdActions {
        int rewarded;

        @Override
        public void markRewarded(QuitAdContainer container) {
            super.markRewarded(container);
            rewarded++;
        }
    }
}
