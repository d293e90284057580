package com.fentalix.controler.tools.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.fentalix.controler.tools.entry.match.DefaultEntryMatcher;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcherBluetooth;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EntryHubTest {
    private Application app;
    private EntryHub hub;
    private EntryEvents events;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        hub = EntryEvents.mobileHub(app);
        events = new EntryEvents(app);
    }

    @Test
    public void serverListIsLoadedCachedAndAnnounced() {
        hub.loadWithBroadcast("16");
        events.await(EntryHub.ACTION_ENTRY_LOADED, "16");
        ArrayList entries = hub.buildEntries("16", -1);
        assertEquals("wallpaper", ((Entry) entries.get(0)).getText());
        assertTrue(hub.getEntryStore().hasCache("16"));
    }

    @Test
    public void unknownListAnnouncesDownloadError() {
        hub.loadWithBroadcast("4040");
        events.await(EntryHub.ACTION_DOWNLOAD_ERROR, "4040");
        assertNull(hub.buildEntries("4040", -1));
    }

    /** Other market and wifi-only entries are dropped; an installed app's entry opens that app. */
    @Test
    public void filterKeepsMatchingEntriesAndStartApkOpensInstalledApp() throws Exception {
        String entry = "<entry><id>%s</id><open>1</open><text>%s</text><image>file://assets/none.png</image><intent>"
                + "<match>EntryMatcherStartAPK</match><package>" + app.getPackageName() + "</package>"
                + "<item><string>market</string><string>%s</string></item>"
                + "<item><string>connection</string><string>%s</string></item></intent></entry>";
        Files.write(new File(Environment.getExternalStorageDirectory(), "entry_test.xml").toPath(),
                ("<list_entry hash=\"1\">" + String.format(entry, "1", "kept", "1", "1")
                        + String.format(entry, "2", "other market", "7", "1")
                        + String.format(entry, "3", "wifi only", "all", "2") + "</list_entry>").getBytes("UTF-8"));
        hub.loadWithBroadcast("sd_entry_test.xml");
        events.await(EntryHub.ACTION_ENTRY_LOADED, "sd_entry_test.xml");
        ArrayList entries = hub.buildEntries("sd_entry_test.xml", -1);
        assertEquals(1, entries.size());
        Entry kept = (Entry) entries.get(0);
        assertEquals("kept", kept.getText());

        hub.openEntry(app, kept);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                started.getComponent());
    }

    @Test
    public void bluetoothEntryStaysOffOnADeviceWithoutBluetooth() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Entry entry = new Entry();
        new EntryMatcherBluetooth(app).goTo(app, entry);
        assertEquals(0, entry.getStatus());
    }

    /**
     * A status written on its own lines is read; an image that cannot be fetched keeps its address; an app
     * that is not installed opens its own store page.
     */
    @Test
    public void spacedStatusFailedImageAndMissingAppEntry() throws Exception {
        Files.write(new File(Environment.getExternalStorageDirectory(), "entry_missing.xml").toPath(),
                ("<list_entry hash=\"1\"><entry><id>1</id><status>\n  1\n</status><text>absent</text>"
                        + "<image>file://assets/none.png</image><intent><match>EntryMatcherStartAPK</match>"
                        + "<package>com.example.absent</package><item><string>market</string><string>1</string></item>"
                        + "<item><string>connection</string><string>1</string></item></intent></entry></list_entry>")
                        .getBytes("UTF-8"));
        hub.loadWithBroadcast("sd_entry_missing.xml");
        events.await(EntryHub.ACTION_ENTRY_LOADED, "sd_entry_missing.xml");
        Entry entry = (Entry) hub.buildEntries("sd_entry_missing.xml", -1).get(0);
        new DefaultEntryMatcher(app).match(entry, false); // as a prefetch does
        assertEquals(Uri.parse("file://assets/none.png"), entry.getImage());

        hub.openEntry(app, entry);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.absent"),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }
}
