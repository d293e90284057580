package com.fentalix.view.tools.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanGalleryTest {

    /**
     * Stays -1 unless the caller's listener is called.
     */
    private int selected = -1;

    @Test
    public void callersSelectionListenerRunsBesideThePositionTracking() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PanGallery gallery = new PanGallery(activity, null);
        activity.setContentView(gallery);
        gallery.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The selection callback is posted to the main looper, so the looper is idled before
        // checking.
        gallery.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The caller's listener and the gallery's own getPosition both see 2. Setting a listener
        // does not replace the gallery's position tracking.
        assertEquals(2, selected);
        assertEquals(2, gallery.getPosition());
    }
}
