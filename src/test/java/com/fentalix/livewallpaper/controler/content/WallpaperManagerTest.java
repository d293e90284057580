package com.fentalix.livewallpaper.controler.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fentalix.livewallpaper.controler.network.LoadListener;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import lf.wallpaper.view.content.gallery.ResourceTypeViewHolder;
import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The content jobs through WallpaperManager against the local server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperManagerTest {

    private Application app;
    private WallpaperManager manager;

    /**
     * Counts endLoad calls. One Loads object is reused across requests, so the nth request is done
     * once ends reaches n.
     */
    static class Loads implements LoadListener {
        int ends;

        public void beginLoad() {
        }

        public void endLoad() {
            ends++;
        }
    }

    @Before
    public void setUp() {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        // a fresh engine and store for this application
        WallpaperManager.getInstance(app).resetInstance();
        manager = WallpaperManager.getInstance(app);
    }

    @After
    public void tearDown() {
        // Leaves no singleton behind for the next test's setUp.
        manager.resetInstance();
    }

    /** Runs the main looper until the condition holds. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 500 rounds of about 20 ms, roughly 10 s, and then fails the assertion.
        // The final idle runs callbacks posted after the last check.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The last broadcast of the action, once it has been sent. */
    private Intent broadcast(String action) throws InterruptedException {
        // A one-element array, because the lambda can only capture effectively final locals. The
        // last match wins, so a repeated action yields its newest broadcast.
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent intent : shadowOf(app).getBroadcastIntents())
                if (action.equals(intent.getAction()))
                    found[0] = intent;
            return found[0] != null;
        });
        return found[0];
    }

    private List<Wallpaper> newest() throws InterruptedException {
        Loads loads = new Loads();
        // Page 1 with a page size of 18; the server holds 6, so one page returns them all.
        manager.loadNewWallpapers(1, 18, loads);
        await(() -> loads.ends == 1);
        return manager.getRecentWallpapers();
    }

    private Wallpaper downloaded() throws InterruptedException {
        Wallpaper wallpaper = newest().get(0);
        manager.downloadWallpaperResource(wallpaper);
        // The download counts as done when bitmap_loaded carries this wallpaper's id.
        assertEquals(wallpaper.getId(), broadcast("lf.wallpaper.l_wallpaper_bitmap_loaded").getStringExtra("id"));
        return wallpaper;
    }

    @Test
    public void loadsClassesPagesSearchAndById() throws Exception {
        manager.loadGroups();
        broadcast("lf.wallpaper.l_group_loaded");
        List<WallpaperGroup> groups = manager.getGroups();
        assertEquals("Nature", groups.get(0).getName());

        List<Wallpaper> recent = newest();
        assertEquals(6, recent.size());
        Loads loads = new Loads();
        manager.loadNewWallpapers(2, 18, loads);
        // Page 2 lies past the 6 served wallpapers: it answers with nomore and "-4" and leaves the
        // recent list at 6.
        assertEquals("-4", broadcast("lf.wallpaper.l_wallpaper_nomore").getStringExtra("value"));
        assertEquals(6, manager.getRecentWallpapers().size());

        manager.loadHotWallpapers(1, 18, loads);
        await(() -> loads.ends == 2);
        assertEquals(6, manager.getHotWallpapers().size());
        // the same wallpaper is one object in every list
        assertTrue(manager.getHotWallpapers().contains(recent.get(0)));

        manager.loadCategoryWallpapers("102", 1, 18, loads);
        await(() -> loads.ends == 3);
        List<Wallpaper> city = manager.getWallpapersByGroupName("102");
        assertEquals(2, city.size());
        for (Wallpaper w : city)
            assertEquals("102", w.getGroupId());

        // The query is padded with spaces and still has to find "Sea".
        manager.searchWallpapers(1, 18, " sea ", loads);
        await(() -> loads.ends == 4);
        assertEquals("Sea", ((Wallpaper) manager.getSearchWallpapers().get(0)).getName());

        manager.loadEntryWallpapers(1, 1, "1006", loads);
        await(() -> loads.ends == 5);
        assertEquals(1, manager.getWallpaperById("1006").size());
    }

    @Test
    public void loadsThumbnailsAndBigPreviews() throws Exception {
        Wallpaper wallpaper = newest().get(1);
        // The first call returns null and starts the fetch. After the broadcast, the same call
        // returns a bitmap and the small preview file exists.
        assertNull(manager.loadBitmap(wallpaper, 90, 160));
        broadcast("lf.wallpaper.wallpaper_l_previer_loaded");
        assertNotNull(manager.loadBitmap(wallpaper, 90, 160));
        assertTrue(new File(wallpaper.getSmallPreviewPath()).isFile());

        // The first call starts the big preview load; once its broadcast has been sent, the second
        // call returns the bitmap.
        manager.loadPreviewBitmap(wallpaper, -1, -1, true);
        broadcast("lf.wallpaper.l_wallpaper_b_previer_loaded");
        assertNotNull(manager.loadPreviewBitmap(wallpaper, -1, -1, false));
    }

    @Test
    public void downloadedPackageIsInTheLocalLibraryUntilDeleted() throws Exception {
        Wallpaper wallpaper = downloaded();
        assertTrue(new File(WallpaperPaths.getZipPath(wallpaper)).isFile());
        assertTrue(manager.getLocalWallpapers().contains(wallpaper));

        // a new start scans the library from disk
        manager.resetInstance();
        manager = WallpaperManager.getInstance(app);
        manager.loadAssetWallpapers(app);
        broadcast("lf.wallpaper.local_l_wallpaper_loaded");
        Wallpaper local = (Wallpaper) manager.getLocalWallpapers().get(0);
        assertEquals(wallpaper.getId(), local.getId());
        assertEquals(wallpaper.getName(), local.getName());

        // Deleting removes the wallpaper's folder and its library entry. A second delete of the
        // same wallpaper returns false.
        assertTrue(manager.deleteWallpaper(local));
        assertFalse(new File(WallpaperPaths.getZipPath(local)).getParentFile().exists());
        assertFalse(manager.getLocalWallpapers().contains(local));
        assertFalse(manager.deleteWallpaper(local));
    }

    @Test
    public void licenceCheckRefusesTheServedPackage() throws Exception {
        Wallpaper wallpaper = downloaded();
        // Saving the served package fails the licence check. check_err carries the id, and the
        // local dir ends up empty or absent; list() returns null for a missing dir.
        manager.saveWallpaper(wallpaper, false);
        assertEquals(wallpaper.getId(), broadcast("l_wallpaper_check_err").getStringExtra("id"));
        String[] left = new File(WallpaperPaths.getLocalDir(app)).list();
        assertTrue(left == null || left.length == 0);
    }

    @Test
    public void likeIsCountedOnlyForAKnownWallpaper() throws Exception {
        // Granted up front, so the like request is not stopped by a missing permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Wallpaper wallpaper = newest().get(0);
        int likes = wallpaper.getALike();
        manager.likeWallpaper(wallpaper, activity);
        broadcast("live_wallpaper_alike_end");
        assertEquals(likes + 1, wallpaper.getALike());

        // Id 9999 is not on the server: the like ends with the err broadcast, and the count stays
        // 0.
        Wallpaper unknown = new Wallpaper();
        unknown.setId("9999");
        manager.likeWallpaper(unknown, activity);
        broadcast("live_wallpaper_alike_err");
        assertEquals(0, unknown.getALike());
    }

    @Test
    public void resourceFileIsCopiedIntoTheTargetFolder() throws Exception {
        File source = new File(app.getCacheDir(), "source.bin");
        Files.write(source.toPath(), new byte[] {1, 2, 3});
        File target = new File(app.getCacheDir(), "copy");
        // The 3-byte source must come out as a 3-byte file in the target folder.
        assertTrue(ResourceTypeViewHolder.copyResourceFile(app, source.getPath(), target.getPath(), "out.bin", "k"));
        assertEquals(3, new File(target, "out.bin").length());
        // without an encoding nothing is written, so it is no copy
        assertFalse(ResourceTypeViewHolder.copyResourceFile(app, source.getPath(), target.getPath(), "plain.bin", null));
    }

    @Test
    public void updateIsFoundDownloadedAndInstalledOrNotFound() throws Exception {
        // l_isauto echoes the argument to init: false here, and true for the init(true) call at
        // the end.
        manager.init(false);
        Intent found = broadcast("l_wallpaper_has_update");
        assertFalse(found.getBooleanExtra("l_isauto", true));
        String url = found.getStringExtra("value");
        assertTrue(url.endsWith("/livewallpaper.apk"));
        assertNotNull(found.getStringExtra("id"));

        manager.downloadUpdate(url);
        broadcast("l_wallpaper_download_end");
        // The last progress broadcast reports "100" once the download has ended.
        assertEquals("100", broadcast("l_wallpaper_update_progress").getStringExtra("value"));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);

        // the installed version is the served one
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("update", 13);
        manager.init(true);
        assertTrue(broadcast("l_wallpaper_no_update").getBooleanExtra("l_isauto", false));
    }
}
