package com.fentalix.entrance.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryEvents;
import com.fentalix.controler.tools.entry.EntryHub;

import java.util.ArrayList;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * The screen on a device where its lists come at once (from the cache, a fast server): onCreate
     * goes on past the search hint's load, which reads the preferences next, only once that list is
     * announced.
     */
    public static class ListsAtOnce extends SearchActivity {
        @Override
        public SharedPreferences getSharedPreferences(String name, int mode) {
            long end = System.currentTimeMillis() + 20000;
            while (!announced() && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            return super.getSharedPreferences(name, mode);
        }

        private static boolean announced() {
            for (Intent intent : new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
                if (EntryHub.ACTION_ENTRY_LOADED.equals(intent.getAction()) && SEARCH_URL.equals(intent.getStringExtra("uri"))) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void hotWordsAndHintFillAndQuerySearchesInBrowser() throws Exception {
        LocalServer.start();
        EntryEvents.mobileHub(RuntimeEnvironment.getApplication());
        SearchActivity activity = Robolectric.buildActivity(ListsAtOnce.class).setup().get();
        EntryEvents.await(() -> activity.webEntries != null);
        assertEquals("搜索网页", activity.searchInput.getHint().toString());

        LinearLayout row = (LinearLayout) activity.hotWordLayout.getChildAt(0);
        assertEquals(2, row.getChildCount());
        TextView word = (TextView) ((LinearLayout) row.getChildAt(0)).getChildAt(0);
        assertEquals("wallpaper", word.getText().toString());
        // app images arriving while the web tab is shown leave its words in place
        activity.sendBroadcast(new Intent(EntryHub.ACTION_LAZY_CONTENT_LOADED));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(row, activity.hotWordLayout.getChildAt(0));

        activity.searchInput.setText("sea cat");
        activity.searchButton.performClick();
        EntryEvents.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.baidu.com/s?wd=sea%20cat", browser.getDataString());
    }

    @Test
    public void keyboardActionKeySearchesAndEachSearchWaitsForTheMatchList() throws Exception {
        LocalServer.start();
        EntryEvents.mobileHub(RuntimeEnvironment.getApplication());
        SearchActivity activity = Robolectric.buildActivity(ListsAtOnce.class).setup().get();
        activity.searchInput.setText("cat");
        shadowOf(activity).setCurrentFocus(activity.searchInput); // the input has the focus, as on a device
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        EntryEvents.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("http://www.baidu.com/s?wd=cat", shadowOf(activity).getNextStartedActivity().getDataString());

        SearchTool tool = new SearchTool(activity);
        for (String word : new String[] {"dog", "fox"}) {
            tool.search(word, null, null, "EntryMatcherSearch");
            EntryEvents.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals("http://www.baidu.com/s?wd=" + word, shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }
}
