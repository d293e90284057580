package lf.wallpaper.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainLooper.waitFor;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.fentalix.AppConnect;
import com.fentalix.adsdk.wrapper.DaEngine;
import com.fentalix.adsdk.wrapper.WhiteUserManager;
import com.fentalix.da.wrapper.activity.PointNotEnoughActivity;
import com.fentalix.livewallpaper.controler.network.LoadListener;
import java.util.ArrayList;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;


import com.fentalix.livewallpaper.controler.content.Wallpaper;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;

import java.time.Duration;

import lf.wallpaper.view.content.tools.DoubleClickChecker;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import testsupport.Views;

/** The main tabbed screen, the lists, my wallpapers, the detail screen and search, against the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Group.class, RealTabHost.Tabs.class})
public class ScreensTest {

    private Application app;

    @Before
    public void setUp() {
        // Every test talks to the local server.
        localserver.LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        // WallpaperManager is a singleton. Resetting it keeps one test's lists out of the next.
        WallpaperManager.getInstance(app).resetInstance();
        RealTabHost.prepare();
    }

    /** Packages downloaded here stay on the shared storage: they are deleted for the tests that follow. */
    @After
    public void tearDown() {
        final WallpaperManager manager = WallpaperManager.getInstance(app);
        // A copy is iterated, because deleting changes the manager's list.
        for (Object wallpaper : new ArrayList<Object>(manager.getLocalWallpapers())) {
            manager.deleteWallpaper((Wallpaper) wallpaper);
        }
        // Deletion finishes asynchronously, so the test waits for the list to be empty.
        waitFor(() -> manager.getLocalWallpapers().isEmpty());
    }

    private String str(String name) {
        return app.getString(ResourceUtil.getString(app, name));
    }

    @Test
    public void mainTabsSwitchAndPanelToggles() {
        // "tab_hot_resource" opens the main screen on tab 2.
        Intent intent = new Intent(app, MainActivity.class).putExtra("comOpenClass", "tab_hot_resource");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TabHost tabs = main.getTabHost();
        assertEquals(2, tabs.getCurrentTab());
        tabs.setCurrentTab(0);
        assertTrue(main.getCurrentActivity() instanceof WPLocalActivity);
        TextView first = (TextView) tabs.getTabWidget().getChildAt(0).findViewById(ResourceUtil.getId(app, "tab_indicator_text"));
        // The first tab's title uses color_text_1.
        assertEquals(app.getResources().getColor(ResourceUtil.getColor(app, "color_text_1")), first.getCurrentTextColor());

        View show = main.findViewById(ResourceUtil.getId(app, "main_layout_show"));
        View menu = main.findViewById(ResourceUtil.getId(app, "main_layout_operation"));
        // Menu slides the content left by the panel's width. The event is null here, so this key
        // path must not read it.
        main.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 500 ms of looper time lets the slide finish. 0.5 px tolerance.
        assertEquals(-menu.getWidth(), show.getTranslationX(), 0.5f);
        // Back closes the open panel instead of leaving the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, show.getTranslationX(), 0.5f);
        assertTrue(!main.isFinishing());
        // other keys, such as volume, are left to the default handling
        assertTrue(!main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        // the floating button over the screen opens the search
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (window instanceof ImageView) {
                window.performClick();
            }
        }
        assertEquals(SearchResourceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void panelUpdateFindsTheNewerVersionAndItsDialogStartsTheDownload() {
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("comFromClass", "welcome_activity").putExtra("comOpenClass", "tab_hot_resource");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(ResourceUtil.getId(app, "spdetails_operation_btn_update")).performClick();
        // the local server serves version 13, above the meta-data's 12
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "版本更新") != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Views.withText(dialog, "New wallpapers and a faster list."));
        Views.withText(dialog, "更新").performClick();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download shows notification id 10 while it runs.
        assertNotNull(shadowOf(notifications).getNotification(10));
        // the APK is downloaded, the notification closes and the installer opens
        waitFor(() -> shadowOf(notifications).getNotification(10) == null);
        // The installer is started with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void categoriesAndAListPageLoad() {
        // without a network the tab shows the disconnected view; the retry broadcast brings the
        // categories once the network is back
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored below.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent net = new Intent(app, WPNetStateActivity.class).putExtra("com.resource.type", "-5");
        WPNetStateActivity group = Robolectric.buildActivity(WPNetStateActivity.class, net).setup().get();
        // With no network, the "firstview" child is never started.
        assertTrue(group.disconnected);
        assertNull(group.getLocalActivityManager().getActivity("firstview"));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent("lw_refresh_resource_noweb"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!group.disconnected);
        final WebsitePreviewCombain combain = (WebsitePreviewCombain) group.getLocalActivityManager().getActivity("firstview");
        waitFor(() -> combain.combainList.getVisibility() == View.VISIBLE);
        // One category row per group the manager holds.
        assertEquals(WallpaperManager.getInstance(app).getGroups().size(), combain.combainList.getAdapter().getCount());
        // a failed load shows the closed layer; its reload button reaches this screen (value "-5")
        app.sendBroadcast(new Intent("download_err").putExtra("value", "-5"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, combain.closedLayout.getVisibility());
        combain.closedLayout.findViewById(ResourceUtil.getId(app, "content_web_refresh")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, combain.closedLayout.getVisibility());

        Intent hot = new Intent(app, WPClassActivity.class).putExtra("com.resource.type", "-3");
        final WPClassActivity list = Robolectric.buildActivity(WPClassActivity.class, hot).setup().get();
        waitFor(() -> list.progressBar.getVisibility() == View.GONE && list.adapter.getCount() > 0);
        List hotList = WallpaperManager.getInstance(app).getHotWallpapers();
        // Three wallpapers per row, rounded up: for example 7 wallpapers give (7−1)/3+1 = 3 rows.
        // This assumes the list is not empty.
        assertEquals((hotList.size() - 1) / 3 + 1, list.adapter.getCount());

        // a category; its title opens the type popup, and a type chosen there switches the list
        Intent cls = new Intent(app, WPClassActivity.class).putExtra("com.resource.type", "101").putExtra("network_name", "Nature");
        final WPClassActivity category = Robolectric.buildActivity(WPClassActivity.class, cls).setup().get();
        waitFor(() -> category.adapter.getCount() > 0);
        category.mainLayout.findViewById(ResourceUtil.getId(app, "class_layout_title")).performClick();
        assertTrue(category.typePopup.isShowing());
        app.sendBroadcast(new Intent("resource_type_change").putExtra("key_id", "102").putExtra("key_name", "City"));
        // The type-change broadcast reloads the list with "102" and closes the popup.
        waitFor(() -> "102".equals(category.resourceType) && category.adapter.getCount() > 0);
        assertTrue(!category.typePopup.isShowing());
        // The screen's list is the manager's list for group "102".
        assertEquals(WallpaperManager.getInstance(app).getWallpapersByGroupName("102"), category.getResourceList());
    }

    @Test
    public void searchChecksTheTermAndShowsResults() {
        final SearchResourceActivity search = Robolectric.buildActivity(SearchResourceActivity.class).setup().get();
        // Empty input and spaces-only input show different toasts.
        search.editText.setText("");
        search.searchbutton.performClick();
        assertEquals(str("search_no_input"), ShadowToast.getTextOfLatestToast());
        search.editText.setText("   ");
        search.searchbutton.performClick();
        assertEquals(str("toast_input_unillegal_space"), ShadowToast.getTextOfLatestToast());

        // a character outside Chinese, letters, digits, space and slash is taken back out with what
        // the edit brought in
        search.editText.append("Sea!");
        assertEquals(str("toast_input_unillegal"), ShadowToast.getTextOfLatestToast());
        assertEquals("   ", search.editText.getText().toString());
        search.editText.setText("Clock");
        search.searchbutton.performClick();
        waitFor(() -> search.adapter != null);
        assertTrue(search.adapter.getCount() > 0);
        assertEquals(View.VISIBLE, search.listView.getVisibility());
        // The wait dialog shows again for the next search.
        search.editText.setText("Sea");
        search.searchbutton.performClick();
        assertTrue(search.waitDialog.isShowing());
        waitFor(() -> !search.dialogShow);
        // The local server returns 2 results for "Sea".
        assertEquals(2, WallpaperManager.getInstance(app).getSearchWallpapers().size());
    }

    /** Loads the first hot page and returns the index of the named wallpaper in it. */
    private int hotIndexOf(String name) {
        final WallpaperManager manager = WallpaperManager.getInstance(app);
        // Page 1, 18 items. The listener is empty because waitFor polls the manager.
        manager.loadHotWallpapers(1, 18, new LoadListener() {
            public void beginLoad() {
            }

            public void endLoad() {
            }
        });
        waitFor(() -> manager.getHotWallpapers().size() > 0);
        List hot = manager.getHotWallpapers();
        for (int i = 0; i < hot.size(); i++) {
            if (name.equals(((Wallpaper) hot.get(i)).getName())) {
                return i;
            }
        }
        // Fails the test if the server's hot list lacks the name.
        throw new AssertionError(name + " not in the hot list");
    }

    @Test
    public void detailDownloadsWithProgressAndApplyWithoutPointsOpensThePointsScreen() {
        // These singletons are cleared so init runs fresh against this test's server.
        for (Class<?> c : new Class<?>[] {DaEngine.class, WhiteUserManager.class, AppConnect.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        final String[] initOver = new String[1];
        // The callback records the init result. The wait below needs it, plus the traffic switch
        // on.
        DaEngine.getInstance(app).init(app, type -> initOver[0] = type);
        waitFor(() -> initOver[0] != null && WhiteUserManager.getInstance(app).isTrafficSwitchOn());

        int index = hotIndexOf("Forest Sun");
        // The item extra is an index into the hot list, type "-3".
        Intent intent = new Intent(app, DetailBroadCast.class).putExtra("com.resource.type", "-3").putExtra("com.resource.item", index);
        final DetailBroadCast detail = Robolectric.buildActivity(DetailBroadCast.class, intent).setup().get();
        assertEquals("Forest Sun", detail.getSelectedWallpaper().getName());
        // with the offers switch on and the right not bought, the price is shown
        assertEquals(View.VISIBLE, detail.findViewById(ResourceUtil.getId(app, "spdetail_message_layout_point")).getVisibility());
        assertTrue(detail.processText.getText().toString().startsWith("点击下载("));

        // the detail screen's receiver runs first, so this one sees what it showed
        final List<String> shown = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent progress) {
                shown.add(detail.processText.getText() + "|" + detail.downloadProgress.getProgress());
            }
        }, new IntentFilter("lf.wallpaper.l_wallpaper_bitmap_load_progress"));
        // clicks within 500 ms of the last one anywhere are dropped as double clicks
        ReflectionHelpers.setStaticField(DoubleClickChecker.class, "lastClickTime", 0L);
        detail.findViewById(ResourceUtil.getId(app, "sp_detail_main_button_download")).performClick();
        final View apply = detail.findViewById(ResourceUtil.getId(app, "sp_detail_main_button_apply_screen"));
        waitFor(() -> apply.getVisibility() == View.VISIBLE);
        // The last progress broadcast showed 100% with the bar full.
        assertTrue(shown.contains("已经下载:100%|100"));
        // Status is checked only after the apply button shows.
        assertEquals(Wallpaper.Status.DOWNLOADED, detail.getSelectedWallpaper().getStatus());

        // browse: the package's licence key is refused, so the preview is not opened
        ReflectionHelpers.setStaticField(DoubleClickChecker.class, "lastClickTime", 0L);
        detail.findViewById(ResourceUtil.getId(app, "sp_detail_main_button_broswer")).performClick();
        waitFor(() -> str("toast_wpdetail_main_cannot_use").equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!detail.dialogShowing);

        // a priced wallpaper with 0 points: the gate opens the points-not-enough screen, nothing is set
        ReflectionHelpers.setStaticField(DoubleClickChecker.class, "lastClickTime", 0L);
        apply.performClick();
        waitFor(() -> {
            Intent next = shadowOf(detail).peekNextStartedActivity();
            return next != null && PointNotEnoughActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The gate left the right unbought.
        assertTrue(!WhiteUserManager.getInstance(app).checkUseRight(detail.request));

        // a like counts the server's likes plus this one, once
        TextView likes = (TextView) detail.findViewById(ResourceUtil.getId(app, "spdetail_message_text_like_time"));
        int liked = detail.getSelectedWallpaper().getALike() + 1;
        // Two taps still give server likes + 1. For example 5 likes show "6" after both taps.
        for (int i = 0; i < 2; i++) {
            // Reset before each tap, or the second tap falls within 500 ms and is dropped.
            ReflectionHelpers.setStaticField(DoubleClickChecker.class, "lastClickTime", 0L);
            detail.findViewById(ResourceUtil.getId(app, "spdetail_message_layout_like")).performClick();
            assertEquals("" + liked, likes.getText().toString());
        }

        // delete: the package leaves the local library and the screen moves on
        ReflectionHelpers.setStaticField(DoubleClickChecker.class, "lastClickTime", 0L);
        detail.findViewById(ResourceUtil.getId(app, "spdetail_message_image_delete")).performClick();
        // The delete toast names the wallpaper.
        waitFor(() -> "删除Forest Sun主题壁纸成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(WallpaperManager.getInstance(app).getLocalWallpapers().isEmpty());
    }

    @Test
    public void detailShowsAWholeKbSize() {
        int index = hotIndexOf("Sea");
        ((Wallpaper) WallpaperManager.getInstance(app).getHotWallpapers().get(index)).setSize("512KB");
        Intent intent = new Intent(app, DetailBroadCast.class).putExtra("com.resource.type", "-3").putExtra("com.resource.item", index);
        DetailBroadCast detail = Robolectric.buildActivity(DetailBroadCast.class, intent).setup().get();
        assertEquals("点击下载(512KB)", detail.processText.getText().toString());
    }

    @Test
    public void myWallpapersListsAndDeletes() {
        final WallpaperManager manager = WallpaperManager.getInstance(app);
        final Wallpaper sea = (Wallpaper) manager.getHotWallpapers().get(hotIndexOf("Sea"));
        // The download runs asynchronously. The test waits until Sea is in the local library.
        manager.downloadWallpaperResource(sea);
        waitFor(() -> manager.getLocalWallpapers().contains(sea));
        final WPLocalActivity local = Robolectric.buildActivity(WPLocalActivity.class).setup().get();
        final int count = local.adapter.getCount();
        assertTrue(count > 0);

        int at = manager.getLocalWallpapers().indexOf(sea);
        // Scrolls the grid so Sea's cell exists. Its child index is its position minus the first
        // visible position.
        local.gridView.setSelection(at);
        shadowOf(Looper.getMainLooper()).idle();
        View cell = local.gridView.getChildAt(at - local.gridView.getFirstVisiblePosition());
        // Called directly. The position is passed as the id too.
        local.onItemLongClick(local.gridView, cell, at, at);
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again after the long click has been handled.
        cell = local.gridView.getChildAt(at - local.gridView.getFirstVisiblePosition());
        View delete = cell.findViewById(ResourceUtil.getId(app, "gridview_item_delete"));
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The list shrinks by exactly one once the deletion finishes.
        waitFor(() -> local.adapter.getCount() == count - 1);
        assertTrue(!manager.getLocalWallpapers().contains(sea));
    }
}
