package com.fentalix.entrance.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

import com.fentalix.controler.tools.FlashlightController;
import com.fentalix.controler.tools.entry.ParseableIntent;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.freedom.EntranceItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutTileTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Zeroes lastClickTime before every press, so the tile treats each click as the first one.
     * Each toggle test below clicks twice in a row.
     */
    private static void click(ShortcutTile tile) {
        tile.lastClickTime = 0;
        tile.getIcon().performClick();
    }

    @Test
    public void wifiTileTogglesWifi() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Starts from a known off state, so the first click has to turn wifi on and the second has
        // to turn it off again.
        wifi.setWifiEnabled(false);
        WifiTile tile = new WifiTile(app);
        click(tile);
        assertTrue(wifi.isWifiEnabled());
        click(tile);
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void lightTileTurnsTheTorchOnAndOff() {
        // This controller is not the tile's own, so the assertions only pass if the torch state
        // the tile changes is visible beyond its own instance.
        FlashlightController light = new FlashlightController();
        LightTile tile = new LightTile(app);
        click(tile);
        assertTrue(light.isFlashlightOn());
        click(tile);
        assertFalse(light.isFlashlightOn());
    }

    @Test
    public void entryItemWaitsForItsImageOnlyWhileOnTheWindow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Entry entry = new Entry();
        entry.setIntent(new ParseableIntent());
        entry.setText("Demo app");
        EntranceItemView item = new EntranceItemView(host, entry);
        host.setContentView(item.getView());
        // Replacing the content detaches the row. While it is detached, no receiver of
        // EntranceItemView may stay registered; attaching it again must register one.
        host.setContentView(new View(host)); // the list drops the row
        assertFalse(waitsForImage());
        host.setContentView(item.getView());
        assertTrue(waitsForImage());
    }

    /**
     * Matches by class-name prefix, so receivers declared as nested or anonymous classes inside
     * EntranceItemView also count.
     */
    private boolean waitsForImage() {
        return shadowOf(app).getRegisteredReceivers().stream().anyMatch(
                registered -> registered.broadcastReceiver.getClass().getName().startsWith(EntranceItemView.class.getName()));
    }

    @Test
    public void jumpTileOpensTheNamedActivity() {
        Entry entry = new Entry();
        ParseableIntent intent = new ParseableIntent();
        // The extra's value is the class name the tile starts; the assertion below expects exactly
        // that name.
        intent.putExtra("", "lf.wallpaper.view.content.activity.WPLocalActivity");
        entry.setIntent(intent);
        click(new AppLaunchTile(app, entry));
        assertEquals("lf.wallpaper.view.content.activity.WPLocalActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
