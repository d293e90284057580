package com.fentalix.controler.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrightnessActivityTest {

    @Test
    public void levelSetsWindowBrightnessThenFinishes() throws Exception {
        BrightnessActivity activity = Robolectric.buildActivity(BrightnessActivity.class,
                new Intent().putExtra("level", 2)).setup().get();
        assertEquals(135 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
    }
}
