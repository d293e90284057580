/*
 * Stand-in for the app's two servers, which cannot be had here: the wallpaper server (203.0.113.1: class list,
 * new/hot/category/search/by-id lists, like counts, preview images, wallpaper packages, the update file and its
 * APK, the share page) and the entrance server (203.0.113.10: entrance lists, ad info, data collection). The app
 * sends both addresses here when the system property lf.server is set (ServerAddress).
 * It answers from its data folder stubs/server/data (relative to the project root): wallpapers/<id>/ holds
 * info.properties, small.png, big.png and the scene folder that the package zip is built from; classes.txt the
 * categories. Like and download counts grow while it runs; statistics uploads are stored in a temporary folder.
 * The packages carry no licence key that the app's SecretChecker accepts.
 * Start: java stubs/server/localserver/LocalServer.java PORT (from the project root); tests call start().
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LocalServer implements HttpHandler {

    private static int port;

    private final File data;
    private final Map<String, Integer> likes = new ConcurrentHashMap<>();
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    LocalServer(File data) {
        this.data = data;
    }

    /** Starts the server once per JVM on a free port of 127.0.0.1, points lf.server at it, returns the port. */
    public static synchronized int start() {
        if (port == 0) {
            try {
                port = serve(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("lf.server", "127.0.0.1:" + port);
        }
        return port;
    }

    public static void main(String[] args) throws IOException {
        serve(Integer.parseInt(args[0]));
        System.out.println("local server on http://127.0.0.1:" + args[0] + "/ (run the app with -Dlf.server=127.0.0.1:"
                + args[0] + ")");
    }

    /**
     * Runs the JDK server on a port of its own behind a front socket on the given port (0: a free one), and
     * returns the front's port. The JDK server refuses a request path that starts with "//", as the app's search
     * URL does, so the front collapses the slashes of each connection's request line and passes the rest on as
     * it is; every answer closes its connection, so each connection carries one request.
     */
    private static int serve(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", new LocalServer(new File("stubs/server/data")));
        server.setExecutor(pool);
        server.start();
        int back = server.getAddress().getPort();
        ServerSocket front = new ServerSocket(port, 50, loopback);
        pool.execute(() -> {
            while (true) {
                try {
                    Socket client = front.accept();
                    pool.execute(() -> forward(client, new InetSocketAddress(loopback, back), pool));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        return front.getLocalPort();
    }

    private static void forward(Socket client, InetSocketAddress back, ExecutorService pool) {
        try (Socket c = client; Socket b = new Socket(back.getAddress(), back.getPort())) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int ch = in.read(); ch >= 0 && ch != '\n'; ch = in.read())
                line.write(ch);
            String first = line.toString(StandardCharsets.ISO_8859_1).replaceFirst(" //+", " /");
            OutputStream out = b.getOutputStream();
            out.write((first + "\n").getBytes(StandardCharsets.ISO_8859_1));
            pool.execute(() -> {
                try {
                    in.transferTo(out);
                    b.shutdownOutput();
                } catch (IOException e) {
                    // the answer has closed the connection
                }
            });
            b.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException e) {
            // the client went away
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            Map<String, String> q = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), q);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type == null || type.startsWith("application/x-www-form-urlencoded"))
                parse(new String(body, StandardCharsets.ISO_8859_1), q);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            route(ex, path, q, base);
        } catch (IllegalArgumentException e) {
            send(ex, 400, "text/plain", e.getMessage());
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> q, String base) throws IOException {
        String[] part = path.substring(1).split("/");
        if (path.equals("/GetLiveWallpaperClassXml.xml")) {
            sendXml(ex, classes());
        } else if (path.equals("/GetDownloadXmlLiveWallpaper.xml")) {
            List<Properties> list = wallpapers();
            list.sort(Comparator.comparing((Properties p) -> p.getProperty("updatetime")).reversed());
            String classId = q.get("classId");
            if (classId != null)
                list.removeIf(p -> !classId.equals(p.getProperty("classId")));
            sendXml(ex, packs(list, q, base));
        } else if (path.equals("/GetHotLiveWallpaperDownload.xml")) {
            List<Properties> list = wallpapers();
            list.sort(Comparator.comparingInt((Properties p) -> count(p, "download", downloads)).reversed());
            sendXml(ex, packs(list, q, base));
        } else if (path.equals("/searchLiveWallpaper.xml")) {
            sendXml(ex, packs(search(q), q, base));
        } else if (path.equals("/likeCountLiveWallpaper.html")) {
            String id = q.get("id");
            if (id == null || wallpaper(id) == null) {
                send(ex, 404, "text/plain", "no wallpaper " + id);
            } else {
                likes.merge(id, 1, Integer::sum);
                sendXml(ex, "<result><alike>" + count(wallpaper(id), "alike", likes) + "</alike></result>");
            }
        } else if (part.length == 3 && part[0].equals("p") && part[2].matches("(small|big)\\.png")) {
            sendFile(ex, new File(folder(part[1]), part[2]), "image/png");
        } else if (part.length == 2 && part[0].equals("z") && part[1].endsWith(".zip")) {
            String id = part[1].substring(0, part[1].length() - 4);
            byte[] zip = zip(new File(folder(id), "scene"));
            if (zip != null)
                downloads.merge(id, 1, Integer::sum);
            send(ex, zip, "application/zip");
        } else {
            send(ex, 404, "text/plain", "not found: " + path);
        }
    }

    // ---- wallpapers ----

    /** The class list: classes.txt, one "id|name" a line. */
    private String classes() throws IOException {
        StringBuilder x = new StringBuilder("<classes>");
        for (String line : lines(new File(data, "classes.txt"))) {
            String[] f = line.split("\\|", 2);
            x.append("<data").append(attr("id", f[0])).append(attr("name", f[1])).append("/>");
        }
        return x.append("</classes>").toString();
    }

    /** Search by words ("a,b", any of them in the name, ignoring case), or one wallpaper by id. */
    private List<Properties> search(Map<String, String> q) throws IOException {
        List<Properties> list = wallpapers();
        if (q.containsKey("id")) {
            list.removeIf(p -> !p.getProperty("id").equals(q.get("id")));
        } else {
            List<String> words = new ArrayList<>();
            for (String w : q.getOrDefault("word", "").split(","))
                if (!w.trim().isEmpty())
                    words.add(w.trim().toLowerCase(Locale.ROOT));
            list.removeIf(p -> words.stream().noneMatch(p.getProperty("name").toLowerCase(Locale.ROOT)::contains));
        }
        return list;
    }

    /** One page of packs: pageNum from 1, packNumForOnePage a page; an empty &lt;packs/&gt; past the end. */
    private String packs(List<Properties> list, Map<String, String> q, String base) throws IOException {
        int page = number(q, "pageNum", 1);
        int size = number(q, "packNumForOnePage", 18);
        if (page < 1 || size < 1)
            throw new IllegalArgumentException("pageNum and packNumForOnePage start at 1");
        StringBuilder x = new StringBuilder();
        for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
            Properties p = list.get(i);
            String id = p.getProperty("id");
            byte[] zip = zip(new File(folder(id), "scene"));
            x.append("<pack").append(attr("id", id));
            for (String key : new String[] {"classId", "name", "userName", "version", "updatetime"})
                x.append(attr(key, p.getProperty(key)));
            x.append(attr("zipsize", String.format(Locale.ROOT, "%.1fK", zip.length / 1024.0)))
                    .append(attr("zipName", "lw" + id + "_00.zip"))
                    .append(attr("samallimgpath", base + "/p/" + id + "/small.png"))
                    .append(attr("imgspath", base + "/p/" + id + "/big.png"))
                    .append(attr("zippath", base + "/z/" + id + ".zip"))
                    .append(attr("pointspay", p.getProperty("pointspay", "0")))
                    .append(attr("alike", String.valueOf(count(p, "alike", likes))))
                    .append(attr("rated", p.getProperty("rated", "0")))
                    .append(attr("download", String.valueOf(count(p, "download", downloads))))
                    .append(attr("bgType", p.getProperty("bgType", "0")))
                    .append("></pack>");
        }
        return x.length() == 0 ? "<packs/>" : "<packs>" + x + "</packs>";
    }

    /** Every wallpapers/<id>/info.properties, by id. */
    private List<Properties> wallpapers() throws IOException {
        List<Properties> list = new ArrayList<>();
        File[] dirs = new File(data, "wallpapers").listFiles(File::isDirectory);
        Arrays.sort(dirs);
        for (File dir : dirs)
            list.add(wallpaper(dir.getName()));
        return list;
    }

    private Properties wallpaper(String id) throws IOException {
        File file = new File(folder(id), "info.properties");
        if (!file.isFile())
            return null;
        Properties p = new Properties();
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            p.load(in);
        }
        p.setProperty("id", id);
        return p;
    }

    private File folder(String id) {
        if (!id.matches("\\w+"))
            throw new IllegalArgumentException("bad id " + id);
        return new File(data, "wallpapers/" + id);
    }

    /** A count of the data file plus what this run has added. */
    private static int count(Properties p, String key, Map<String, Integer> added) {
        return Integer.parseInt(p.getProperty(key, "0")) + added.getOrDefault(p.getProperty("id"), 0);
    }

    // ---- helpers ----

    /** A zip of the folder's files, paths relative to it; null if there is no such folder. */
    private static byte[] zip(File dir) throws IOException {
        if (!dir.isDirectory())
            return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addToZip(zip, dir, "");
        }
        return bytes.toByteArray();
    }

    private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                addToZip(zip, f, prefix + f.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
    }

    /** The lines of a text file that are neither empty nor comments (#). */
    private static List<String> lines(File file) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
            if (!line.trim().isEmpty() && !line.startsWith("#"))
                lines.add(line.trim());
        return lines;
    }

    private static int number(Map<String, String> q, String key, int otherwise) {
        String v = q.get(key);
        try {
            return v == null ? otherwise : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(key + " is not a number: " + v);
        }
    }

    /** Adds the pairs of a query or form body; escapes and raw bytes are read as UTF-8, '+' as a space. */
    private static void parse(String raw, Map<String, String> into) {
        if (raw == null)
            return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty())
                into.putIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length && Character.digit(b[i + 1], 16) >= 0 && Character.digit(b[i + 2], 16) >= 0) {
                out.write(Character.digit(b[i + 1], 16) * 16 + Character.digit(b[i + 2], 16));
                i += 2;
            } else {
                out.write(b[i] == '+' ? ' ' : b[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String attr(String name, String value) {
        if (value == null)
            throw new IllegalStateException("data lacks " + name);
        return " " + name + "=\"" + value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;") + "\"";
    }

    private static void sendXml(HttpExchange ex, String xml) throws IOException {
        send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + xml);
    }

    private static void sendFile(HttpExchange ex, File file, String type) throws IOException {
        send(ex, file.isFile() ? Files.readAllBytes(file.toPath()) : null, type);
    }

    /** Sends the bytes, or 404 when there are none. */
    private static void send(HttpExchange ex, byte[] bytes, String type) throws IOException {
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found: " + ex.getRequestURI().getPath());
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
