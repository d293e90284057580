package com.fentalix.controler.tools.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private final byte[] body = new byte[20000];

    /** Records what a download reports. */
    static class Recorder implements DownloadListener {
        final CountDownLatch over = new CountDownLatch(1);
        final List<Integer> progress = new ArrayList<>();
        int code = -1;
        byte[] result;

        public void onDownloadStart(DownloadRequest request) {
        }

        public void onDownloadRefresh(DownloadRequest request, int percent) {
            progress.add(percent);
        }

        public void onDownloadOver(int code, DownloadRequest request, InputStream stream) {
            this.code = code;
            try {
                result = stream == null ? null : stream.readAllBytes();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            over.countDown();
        }
    }

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int status = path.equals("/missing") ? 404 : path.equals("/broken") ? 503 : 200;
            if (path.equals("/slow")) {
                try { Thread.sleep(300); } catch (InterruptedException e) { }
            }
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            if (status == 200) {
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private DownloadRequest request(String path) {
        DownloadRequest request = new DownloadRequest();
        request.url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        return request;
    }

    @Test
    public void savesTheFileAndReportsProgressToTheEnd() throws Exception {
        File target = new File(folder.getRoot(), "dir/pack.zip");
        DownloadRequest request = request("/pack.zip");
        request.path = target.getPath();
        Recorder recorder = new Recorder();
        DownloadManager.getInstance().enqueue(request, recorder);
        assertTrue(recorder.over.await(10, TimeUnit.SECONDS));
        assertEquals(0, recorder.code);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        assertArrayEquals(body, recorder.result);
        assertEquals(Integer.valueOf(100), recorder.progress.get(recorder.progress.size() - 1));
    }

    @Test
    public void clientAndServerErrorsGiveTheirCodesAndNoFile() throws Exception {
        File target = new File(folder.getRoot(), "missing.zip");
        DownloadRequest missing = request("/missing");
        missing.path = target.getPath();
        Recorder notFound = new Recorder();
        DownloadManager.getInstance().startDownload(missing, notFound);
        assertEquals(13, notFound.code);
        assertNull(notFound.result);
        assertTrue(!target.exists());

        Recorder broken = new Recorder();
        DownloadManager.getInstance().startDownload(request("/broken"), broken);
        assertEquals(12, broken.code);

        // the retrying task orders the codes the same way
        DownloadRequest retried = request("/broken");
        retried.retry = true;
        Recorder retriedBroken = new Recorder();
        DownloadManager.getInstance().startDownload(retried, retriedBroken);
        assertEquals(12, retriedBroken.code);
    }

    @Test
    public void queuesASecondRequestWithoutTag() throws Exception {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        DownloadManager.getInstance().enqueue(request("/slow"), first);
        DownloadManager.getInstance().enqueue(request("/other"), second);
        assertTrue(first.over.await(10, TimeUnit.SECONDS));
        assertTrue(second.over.await(10, TimeUnit.SECONDS));
        assertEquals(0, first.code);
        assertEquals(0, second.code);
    }
}
