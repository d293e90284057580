package lf.wallpaper.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fentalix.controler.tools.entry.EntryEvents;
import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.tool.ResourceUtil;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lf.wallpaper.view.content.welcome.GuideActivity;
import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static final String MAIN = "lf.wallpaper.view.content.activity.MainActivity";

    /**
     * Runs one splash to its end and returns the activity it started. It fails if the market image
     * is not a bitmap or if the splash is still open after the wait.
     */
    private static Intent runSplash() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // the market picture of the meta-data's market folder
        ImageView market = splash.findViewById(ResourceUtil.getId(splash, "welcome_image_market"));
        // A missing or non-bitmap drawable ends the test here with an exception, not an assertion
        // message.
        assertNotNull(((BitmapDrawable) market.getDrawable()).getBitmap());
        // at most the 6 s long time, whatever the loading does
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesThroughTheGuideToTheMainScreenOnTheMetaDataTabThenStraight() {
        // start() sets lf.server to the local server, so it has to run before the splash is built.
        LocalServer.start();
        Intent guideIntent = runSplash();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertEquals(MAIN, guideIntent.getStringExtra("go_to_class"));

        // The guide gets the splash's own intent, so it sees the go_to_class target.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        AdapterView<?> pages = guide.findViewById(ResourceUtil.getId(guide, "gallery_help"));
        // Jumping to the last page and then idling lets posted selection work run before the
        // button is clicked.
        pages.setSelection(pages.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(ResourceUtil.getId(guide, "button_go_to")).performClick();
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MAIN, main.getComponent().getClassName());
        // meta-data versiontype hotcompositive
        assertEquals("tab_hot_resource", main.getStringExtra("comOpenClass"));
        assertEquals("welcome_activity", main.getStringExtra("comFromClass"));

        // This second splash in the same test finds the first launch done, so it goes straight to
        // the main screen on the same tab.
        Intent second = runSplash();
        assertEquals(MAIN, second.getComponent().getClassName());
        assertEquals("tab_hot_resource", second.getStringExtra("comOpenClass"));
    }

    @Test
    public void splashAsksForTheWelcomeListAndPrefetchesItsFirstEntry() throws Exception {
        LocalServer.start();
        Context app = RuntimeEnvironment.getApplication();
        EntryEvents.mobileHub(app);
        // The receiver adds entries while the wait condition reads them, so a copy-on-write list
        // is used.
        List<String> prefetched = new CopyOnWriteArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                prefetched.add(intent.getStringExtra("image"));
            }
        }, new IntentFilter(EntryHub.ACTION_LAZY_CONTENT_LOADED));
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        EntryEvents.await(() -> !prefetched.isEmpty());
        // The message is the URL itself, so a failure shows which image was prefetched first.
        assertTrue(prefetched.get(0), prefetched.get(0).endsWith("/img/banner.png"));
    }
}
