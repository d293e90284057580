package lf.wallpaper.view.content.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Views;

@RunWith(RobolectricTestRunner.class)
public class ContentPickerTest {

    @Test
    public void asksForARatingOnEveryFifthLaunchAndCountsOnWhenDeclined() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("about_xml", Activity.MODE_PRIVATE);
        // At a count of 4 nothing is shown; at 5 the rating dialog appears.
        prefs.edit().putInt("wallpaper_open_time", 4).commit();
        ContentPicker.show(activity);
        assertNull(ShadowDialog.getLatestDialog());

        prefs.edit().putInt("wallpaper_open_time", 5).commit();
        PickerHelper.open(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Declining closes the dialog and raises the stored count from 5 to 6.
        Views.withText(dialog.getWindow().getDecorView(), "以后再说").performClick();
        assertFalse(dialog.isShowing());
        assertEquals(6, prefs.getInt("wallpaper_open_time", 0));

        // a second call in the same launch asks no more
        AppUpdater.checkUpdate(activity);
        // The latest dialog is still the same one, so no new dialog was opened.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
