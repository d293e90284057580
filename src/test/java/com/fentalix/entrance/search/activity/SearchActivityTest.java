package com.fentalix.entrance.search.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryEvents;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void hotWordsFillAndQuerySearchesInBrowser() throws Exception {
        LocalServer.start();
        EntryEvents.mobileHub(RuntimeEnvironment.getApplication());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EntryEvents.await(() -> activity.webEntries != null);

        LinearLayout row = (LinearLayout) activity.hotWordLayout.getChildAt(0);
        assertEquals(2, row.getChildCount());
        TextView word = (TextView) ((LinearLayout) row.getChildAt(0)).getChildAt(0);
        assertEquals("wallpaper", word.getText().toString());

        activity.searchInput.setText("sea cat");
        activity.searchButton.performClick();
        EntryEvents.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.baidu.com/s?wd=sea%20cat", browser.getDataString());
    }
}
