package com.fentalix.tool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryEvents;
import com.fentalix.entrance.search.activity.SearchActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchViewTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        EntryEvents.mobileHub(RuntimeEnvironment.getApplication());
    }

    @Test
    public void barOpensSearchScreenAndHotWordRolls() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchView view = new SearchView(host, null);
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
        assertEquals(2, grid.getAdapter().getCount());

        activity.findViewById(com.fentalix.tool.ResourceUtil.getId(activity, "das_dialog_close")).performClick();
        assertTrue(activity.isFinishing());
    }
}
