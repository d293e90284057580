package com.fentalix.controler.tools.datacollect;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCollectorTest {

    private Application app;
    private DataCollector collector;
    private File cache;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        // a new collector for this test's application, not yet started
        Field instance = DataCollector.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TemplateConfig.templateId = "%s";
        collector = DataCollector.getInstance(app);
        cache = new File(app.getFilesDir(), "DataCollect/uue.data");
    }

    @Test
    public void eventStartsCollectionIsWrittenAndUploadedOnNetworkChange() throws Exception {
        collector.reportEvent("rktj", "entry1");
        waitFor(() -> !"%s".equals(TemplateConfig.templateId) && cache.exists());
        assertTrue(Integer.parseInt(TemplateConfig.templateId) > 0);
        assertTrue(LocalFileStore.readFile(cache.getPath()).contains(",rktj,entry1,"));

        // events older than an hour are pending; a connectivity change uploads them
        cache.setLastModified(System.currentTimeMillis() - 2 * 3600 * 1000);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !cache.exists());
    }

    @Test
    public void onlySuccessClearsTheCache() {
        LocalFileStore.writeFile(cache.getPath(), " \r\n", false);
        HttpUploader.upload(app, cache, collector.uploader.uploadUrl, collector.clearCallback);
        assertTrue(cache.exists());

        LocalFileStore.writeFile(cache.getPath(), "1,rktj,entry1,261212210000\r\n", false);
        HttpUploader.upload(app, cache, collector.uploader.uploadUrl, collector.clearCallback);
        assertFalse(cache.exists());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }
}
