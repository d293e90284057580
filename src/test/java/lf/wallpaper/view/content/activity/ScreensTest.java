package lf.wallpaper.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;


import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.fentalix.livewallpaper.controler.content.Wallpaper;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The main tabbed screen, the lists, my wallpapers, the detail screen and search, against the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Group.class, RealTabHost.Tabs.class})
public class ScreensTest {

    private Application app;

    @Before
    public void setUp() {
        localserver.LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        WallpaperManager.getInstance(app).resetInstance();
        // Robolectric cannot answer the SDK-sandbox check that launching an embedded activity (tabs,
        // ActivityGroup) makes while this platform flag is on.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    /** Runs the main looper until the condition holds; loads come back from worker threads. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private String str(String name) {
        return app.getString(ResourceUtil.getString(app, name));
    }

    @Test
    public void mainTabsSwitchAndPanelToggles() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("comOpenClass", "tab_hot_resource");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TabHost tabs = main.getTabHost();
        assertEquals(2, tabs.getCurrentTab());
        tabs.setCurrentTab(0);
        assertTrue(main.getCurrentActivity() instanceof WPLocalActivity);
        TextView first = (TextView) tabs.getTabWidget().getChildAt(0).findViewById(ResourceUtil.getId(app, "tab_indicator_text"));
        assertEquals(app.getResources().getColor(ResourceUtil.getColor(app, "color_text_1")), first.getCurrentTextColor());

        View show = main.findViewById(ResourceUtil.getId(app, "main_layout_show"));
        View menu = main.findViewById(ResourceUtil.getId(app, "main_layout_operation"));
        main.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(-menu.getWidth(), show.getTranslationX(), 0.5f);
        // Back closes the open panel instead of leaving the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, show.getTranslationX(), 0.5f);
        assertTrue(!main.isFinishing());
    }

    @Test
    public void categoriesAndAListPageLoad() {
        Intent net = new Intent(app, WPNetStateActivity.class).putExtra("com.resource.type", "-5");
        WPNetStateActivity group = Robolectric.buildActivity(WPNetStateActivity.class, net).setup().get();
        final WebsitePreviewCombain combain = (WebsitePreviewCombain) group.getLocalActivityManager().getActivity("firstview");
        waitFor(() -> combain.combainList.getVisibility() == View.VISIBLE);
        assertEquals(WallpaperManager.getInstance(app).getAllWallpapers().size(), combain.combainList.getAdapter().getCount());

        Intent hot = new Intent(app, WPClassActivity.class).putExtra("com.resource.type", "-3");
        final WPClassActivity list = Robolectric.buildActivity(WPClassActivity.class, hot).setup().get();
        waitFor(() -> list.progressBar.getVisibility() == View.GONE && list.adapter.getCount() > 0);
        List hotList = WallpaperManager.getInstance(app).getCollectedWallpapers();
        assertEquals((hotList.size() - 1) / 3 + 1, list.adapter.getCount());
    }

    @Test
    public void searchChecksTheTermAndShowsResults() {
        final SearchResourceActivity search = Robolectric.buildActivity(SearchResourceActivity.class).setup().get();
        search.editText.setText("");
        search.searchbutton.performClick();
        assertEquals(str("search_no_input"), ShadowToast.getTextOfLatestToast());
        search.editText.setText("   ");
        search.searchbutton.performClick();
        assertEquals(str("toast_input_unillegal_space"), ShadowToast.getTextOfLatestToast());

        search.editText.setText("Clock");
        search.searchbutton.performClick();
        waitFor(() -> search.adapter != null);
        assertTrue(search.adapter.getCount() > 0);
        assertEquals(View.VISIBLE, search.listView.getVisibility());
        // The wait dialog is shown again for the next search.
        assertTrue(!search.dialogShow);
    }
}
