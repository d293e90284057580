package com.fentalix.tool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.fentalix.controler.tools.AudioTool;
import com.fentalix.controler.tools.VolumeListener;
import com.fentalix.controler.tools.entry.EntryEvents;
import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.entrance.search.activity.SearchActivity;
import com.fentalix.screensaver.tools.music.MusicPlayerManager;
import com.fentalix.screensaver.tools.music.MusicWidgetTest;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.adjust.LightAdjustBar;
import com.fentalix.view.tools.adjust.VoiceAdjustBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ToolViewsTest {

    /** The grid screen on which another screen's batch image load ends before its own list has come. */
    public static class ImagesFirst extends AppRecommend {
        @Override
        public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
            Intent sticky = super.registerReceiver(receiver, filter);
            sendBroadcast(new Intent(EntryHub.ACTION_BATCH_IMAGE_REST));
            return sticky;
        }
    }

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // The server is started first, then the hub is set up for each test.
        EntryEvents.mobileHub(RuntimeEnvironment.getApplication());
    }

    @Test
    public void barOpensSearchScreenAndHotWordRolls() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchView view = new SearchView(host, null);
        // Waits until the hot words have loaded and exactly one word view has been added.
        EntryEvents.await(() -> view.hotWords != null && view.hotWordLayout.getChildCount() == 1);
        assertEquals("wallpaper", ((TextView) view.hotWordLayout.getChildAt(0)).getText().toString());

        view.findViewById(com.fentalix.tool.ResourceUtil.getId(host, "view_search_bt")).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recommendGridShowsListAndCloses() {
        AppRecommend activity = Robolectric.buildActivity(AppRecommend.class).setup().get();
        GridView grid = activity.gridView;
        EntryEvents.await(() -> grid.getAdapter() != null);
        // The grid must hold exactly the entries built for "24" with -1.
        assertEquals(EntryHub.getInstance(activity).buildEntries("24", -1).size(), grid.getAdapter().getCount());
        assertTrue(grid.getAdapter().getCount() > 0);

        activity.findViewById(com.fentalix.tool.ResourceUtil.getId(activity, "das_dialog_close")).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void panelSwitchesShowVolumeBrightnessAndMusic() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultView panel = new DefaultView(host, null);
        panel.volumeIcon.performClick();
        assertTrue(panel.adjustBar instanceof VoiceAdjustBar);
        assertSame(panel.adjustBar.getView(), panel.adjustLayout.getChildAt(0));
        panel.brightnessIcon.performClick();
        assertTrue(panel.adjustBar instanceof LightAdjustBar);
        panel.musicIcon.performClick();
        assertSame(panel.musicWidget.getView(), panel.adjustLayout.getChildAt(0));
    }

    @Test
    public void volumeToolHearsOnlyRingVolumeChanges() {
        Application app = RuntimeEnvironment.getApplication();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 4, 0);
        AudioTool tool = new AudioTool(app);
        List<Integer> heard = new ArrayList<>();
        tool.setVolumeListener(new VolumeListener() {
            public void onLevelChanged(int level) {
                heard.add(level);
            }

            public void onStateChanged(boolean isOpen) {
            }
        });
        app.sendBroadcast(volumeChanged(AudioManager.STREAM_MUSIC, 9));
        app.sendBroadcast(volumeChanged(AudioManager.STREAM_RING, 4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(4), heard);
        tool.release();
    }

    /**
     * Builds the broadcast the system sends on a volume change, with the stream type and the new
     * level as extras.
     */
    private static Intent volumeChanged(int stream, int level) {
        return new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", stream)
                .putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", level);
    }

    @Test
    public void searchBarAttachedAgainStillTakesHotWords() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchView view = new SearchView(host, null);
        EntryEvents.await(() -> view.hotWords != null);
        // Attach, detach, then attach again: the view must register for hot words anew after
        // reattaching.
        host.setContentView(view);
        host.setContentView(new View(host)); // a page switch detaches it
        host.setContentView(view);
        // Cleared, so only a load after the reattach can satisfy the wait below.
        view.hotWords = null;
        EntryHub.getInstance(host).loadWithBroadcast("16");
        EntryEvents.await(() -> view.hotWords != null);
    }

    @Test
    public void recommendGridLoadsAfterOtherImagesAndAgainOnReload() {
        // ImagesFirst makes the image batch end before the list arrives; the grid must still fill
        // and hide its progress bar.
        AppRecommend activity = Robolectric.buildActivity(ImagesFirst.class).setup().get();
        EntryEvents.await(() -> activity.gridView.getAdapter() != null);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // The reload shows the progress bar, then hides it again once the list is back.
        activity.sendBroadcast(new Intent("com.fentalix.entrance.data.reflase")); // the poor-signal panel's reload
        EntryEvents.await(() -> activity.progressBar.getVisibility() == View.VISIBLE);
        EntryEvents.await(() -> activity.progressBar.getVisibility() == View.GONE);
        assertTrue(activity.gridView.getAdapter().getCount() > 0);
    }

    @Test
    public void disconnectPanelOffersRefreshOnlyInRefreshMode() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int button = ResourceUtil.getId(host, "content_web_refresh");
        // The same button id carries the cancel label when refresh is false and the refresh label
        // when it is true.
        assertEquals(host.getString(ResourceUtil.getString(host, "content_web_canel")),
                ((Button) new WebDisconnectView(host, false).findViewById(button)).getText().toString());
        assertEquals(host.getString(ResourceUtil.getString(host, "content_web_refresh")),
                ((Button) new WebDisconnectView(host, true).findViewById(button)).getText().toString());
    }

    @Test
    public void panelAttachedAgainHasAWorkingMusicWidget() {
        Robolectric.setupContentProvider(MusicWidgetTest.Songs.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MusicPlayerManager.getInstance(host).release(); // drops a manager another test left
        DefaultView panel = new DefaultView(host, null);
        host.setContentView(panel);
        host.setContentView(new View(host)); // a page switch detaches it
        host.setContentView(panel);
        // No icon is clicked here, so child 0 of adjustLayout is expected to be the music widget's
        // view.
        View widget = panel.adjustLayout.getChildAt(0);
        widget.findViewById(ResourceUtil.getId(host, "music_player_button_start")).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, widget.findViewById(ResourceUtil.getId(host, "music_player_button_pause")).getVisibility());
        MusicPlayerManager.getInstance(host).stop();
        // Detaches the panel at the end, as a page switch would.
        host.setContentView(new View(host));
    }
}
