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
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private final byte[] body = new byte[20000];
    private final AtomicInteger flakyCalls = new AtomicInteger();
    private volatile CountDownLatch gate = new CountDownLatch(0);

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
            try {
                if (path.equals("/slow")) Thread.sleep(300);
                if (path.startsWith("/hold")) gate.await();
            } catch (InterruptedException e) { }
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            if (status == 200) {
                OutputStream out = exchange.getResponseBody();
                // the first answer to /flaky stalls halfway, past the request's timeout
                if (path.equals("/flaky") && flakyCalls.getAndIncrement() == 0) {
                    out.write(body, 0, body.length / 2);
                    out.flush();
                    try { Thread.sleep(1500); } catch (InterruptedException e) { }
                    out.write(body, body.length / 2, body.length - body.length / 2);
                } else {
                    out.write(body);
                }
                out.close();
            }
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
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
    public void retryingTaskTriesAgainAfterABrokenTransfer() throws Exception {
        File target = new File(folder.getRoot(), "flaky.zip");
        DownloadRequest flaky = request("/flaky");
        flaky.path = target.getPath();
        flaky.retry = true;
        flaky.timeout = 500;
        Recorder recorder = new Recorder();
        DownloadManager.getInstance().startDownload(flaky, recorder);
        assertEquals(2, flakyCalls.get());
        assertEquals(0, recorder.code);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    /** Six run at once and the rest wait, also after queued tasks have run. */
    @Test
    public void queuedTasksKeepTheLimitOfSixRunning() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        for (int round = 0; round < 2; round++) {
            gate = new CountDownLatch(1);
            List<Recorder> recorders = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                recorders.add(new Recorder());
                manager.enqueue(request("/hold" + round + "-" + i), recorders.get(i));
            }
            int alive = 0;
            for (Object task : manager.getTasks().toArray()) {
                if (((BaseTask) task).isAlive()) alive++;
            }
            assertEquals(6, alive);
            gate.countDown();
            for (Recorder recorder : recorders) {
                assertTrue(recorder.over.await(10, TimeUnit.SECONDS));
            }
            long end = System.currentTimeMillis() + 5000;
            while (!manager.getTasks().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20);
        }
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
