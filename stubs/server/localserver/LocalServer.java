/*
 * Stand-in for the app's two servers, which cannot be had here: the wallpaper server (203.0.113.1: class list,
 * new/hot/category/search/by-id lists, like counts, preview images, wallpaper packages, the update file and its
 * APK, the share page) and the entrance server (203.0.113.10: entrance lists, ad info, data collection). The app
 * sends both addresses here when the system property lf.server is set (ServerAddress).
 * It answers from its data folder stubs/server/data (relative to the project root): wallpapers/<id>/ holds
 * info.properties, small.png, big.png and the scene folder that the package zip is built from; classes.txt the
 * categories; entrance/<list>.txt the entrance lists; ads/, apk/, images/ and two .properties files the rest. Like
 * and download counts grow while it runs; statistics reports and uploads are stored in target/localserver.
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
import java.nio.file.StandardOpenOption;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LocalServer implements HttpHandler {

    private static int port;

    private final File data;
    private final Map<String, Integer> likes = new ConcurrentHashMap<>();
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private final Map<String, Integer> starts = new ConcurrentHashMap<>();

    LocalServer(File data) {
        this.data = data;
    }

    /** Starts the server once per JVM on a free port of 127.0.0.1, points lf.server at it, returns the port. */
    public static synchronized int start() {
        if (port == 0) {
            // a test sandbox may load this class once more in the same JVM: it finds the server in the property
            String running = System.getProperty("localserver.port");
            try {
                port = running != null ? Integer.parseInt(running) : serve(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("localserver.port", String.valueOf(port));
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
     * URL does, and raw non-ASCII bytes and characters illegal in a URI, as the app's search words and entrance
     * queries are sent; so the front collapses the slashes and escapes those bytes in each connection's request
     * line and passes the rest on as it is. Every answer closes its connection, so each connection carries one
     * request.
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
            StringBuilder first = new StringBuilder();
            for (byte ch : line.toByteArray())
                first.append(ch < 0 || "{}\"|\\^`<>".indexOf(ch) >= 0 ? String.format("%%%02X", ch & 0xff) : String.valueOf((char) ch));
            String request = first.toString().replaceFirst(" //+", " /");
            OutputStream out = b.getOutputStream();
            out.write((request + "\n").getBytes(StandardCharsets.ISO_8859_1));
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
            route(ex, path, q, base, body);
        } catch (IllegalArgumentException e) {
            send(ex, 400, "text/plain", e.getMessage());
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> q, String base, byte[] body)
            throws IOException {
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
            sendXml(ex, packs(hottest(), q, base));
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
        } else if (path.equals("/file/downloadXml/apkUpdate.xml")) {
            Properties update = properties(new File(data, "update.properties"));
            String apk = update.getProperty("apk");
            sendXml(ex, "<update><livewallpaper" + attr("url", base + "/apk/" + apk + ".apk")
                    + attr("info", update.getProperty("info")) + ">" + manifest(apk, "versionCode")
                    + "</livewallpaper></update>");
        } else if (part.length == 2 && part[0].equals("apk") && part[1].matches("\\w+\\.apk")) {
            sendFile(ex, new File(data, "apk/" + part[1]), "application/vnd.android.package-archive");
        } else if (path.equals("/ShareLiveWallpaper.html")) {
            send(ex, 200, "text/html; charset=utf-8", sharePage(base, q.getOrDefault("source", "")));
        } else if (path.equals("/EntranceReturn/getEntrance.xml")) {
            String id = q.containsKey("id") ? q.get("id") : q.get("tempid");
            if (id == null || !id.matches("\\w+") || !new File(data, "entrance/" + id + ".txt").isFile())
                send(ex, 404, "text/plain", "no entrance list " + id);
            else
                sendXml(ex, entrance(id, base));
        } else if (part.length == 3 && part[0].equals("EntranceReturn") && part[1].equals("img")
                && part[2].matches("\\w+\\.png")) {
            sendFile(ex, new File(data, "images/" + part[2]), "image/png");
        } else if (path.equals("/EntranceReturn/getAd.xml")) {
            String id = q.getOrDefault("id", "");
            File file = new File(data, "ads/" + id + ".properties");
            if (!id.matches("\\w+") || !file.isFile())
                send(ex, 404, "text/plain", "no ad " + id);
            else
                sendXml(ex, "<ads>" + ad(id, properties(file), base) + "</ads>");
        } else if (path.equals("/DataCollect/dataCollect.html")) {
            sendXml(ex, "<result><id>" + collectStart(q) + "</id></result>");
        } else if (path.equals("/DataCollect/dataFileUpload.html")) {
            boolean stored = upload(q, ex.getRequestHeaders().getFirst("Content-Type"), body);
            sendXml(ex, "<result><upload>" + (stored ? "success" : "fail") + "</upload></result>");
        } else {
            send(ex, 404, "text/plain", "not found: " + path);
        }
    }

    // ---- entrance lists and ads ----

    /**
     * An entrance list from entrance/<id>.txt, one entry a line: id|status|text|image|match|package|class|action|
     * data|extras (key=value;key=value). The hash is the CRC of the file, so it changes with the list.
     */
    private String entrance(String listId, String base) throws IOException {
        File file = new File(data, "entrance/" + listId + ".txt");
        CRC32 crc = new CRC32();
        crc.update(Files.readAllBytes(file.toPath()));
        StringBuilder x = new StringBuilder("<list_entry" + attr("hash", Long.toHexString(crc.getValue())) + ">");
        for (String line : lines(file)) {
            String[] f = line.replace("{base}", base).split("\\|", -1);
            if (f.length != 10)
                throw new IllegalStateException(file + ": not 10 fields: " + line);
            x.append("<entry>").append(element("id", f[0])).append(element("status", f[1]))
                    .append(element("text", f[2]))
                    .append(element("image", f[3].contains("://") ? f[3] : base + "/EntranceReturn/img/" + f[3] + ".png"))
                    .append("<intent>").append(element("match", f[4])).append(element("package", f[5]))
                    .append(element("class", f[6])).append(element("action", f[7])).append(element("data", f[8]));
            for (String extra : f[9].split(";")) {
                int eq = extra.indexOf('=');
                if (eq >= 0)
                    x.append("<item>").append(element("string", extra.substring(0, eq), true))
                            .append(element("string", extra.substring(eq + 1), true)).append("</item>");
            }
            x.append("</intent></entry>");
        }
        return x.append("</list_entry>").toString();
    }

    /** One ad_item: its APK's package, version and size are read off the APK in apk/. */
    private String ad(String id, Properties p, String base) throws IOException {
        String apk = p.getProperty("apk");
        long size = new File(data, "apk/" + apk + ".apk").length();
        StringBuilder x = new StringBuilder("<ad_item").append(attr("id", id)).append(attr("name", p.getProperty("name")))
                .append(attr("apk", base + "/apk/" + apk + ".apk"));
        for (String key : new String[] {"icon", "img1", "img2", "poster"}) {
            String image = p.getProperty(key, "");
            x.append(attr(key, image.isEmpty() ? "" : base + "/EntranceReturn/img/" + image + ".png"));
        }
        return x.append(attr("title", p.getProperty("title"))).append(attr("info", p.getProperty("info")))
                .append(attr("packageName", manifest(apk, "package")))
                .append(attr("versions", manifest(apk, "versionName")))
                .append(attr("space", String.format(Locale.ROOT, "%.1fK", size / 1024.0))).append("/>").toString();
    }

    /**
     * An attribute of apk/<name>/AndroidManifest.xml, the source that apk/<name>.apk is built from (aapt package -M
     * apk/<name>/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -F apk/<name>.apk).
     */
    private String manifest(String apk, String name) throws IOException {
        String xml = new String(Files.readAllBytes(new File(data, "apk/" + apk + "/AndroidManifest.xml").toPath()),
                StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\\s(android:)?" + name + "=\"([^\"]*)\"").matcher(xml);
        if (!m.find())
            throw new IllegalStateException("the manifest of " + apk + " has no " + name);
        return m.group(2);
    }

    // ---- statistics ----

    /**
     * A start report (event=start) gets the id of its app and device (pn, tem, imei), a new one for a new pair;
     * anything else, or a report without pn, gets 0, which the app takes as a failure. Reports are stored.
     */
    private synchronized int collectStart(Map<String, String> q) throws IOException {
        store("reports.txt", (q + "\n").getBytes(StandardCharsets.UTF_8));
        String pn = q.getOrDefault("pn", "");
        if (!"start".equals(q.get("event")) || pn.isEmpty())
            return 0;
        return starts.computeIfAbsent(pn + "|" + q.get("tem") + "|" + q.get("imei"), k -> starts.size() + 1);
    }

    /** Stores the part named upload of a multipart body under its file name; false if there is none or it is empty. */
    private boolean upload(Map<String, String> q, String type, byte[] body) throws IOException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!boundary.find())
            return false;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"upload\"; filename=\"([\\w.-]+)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head)
                continue;
            String content = part.substring(head + 4).replaceFirst("\r\n$", "").trim();
            if (content.isEmpty())
                return false;
            store(q.getOrDefault("template", "none").replaceAll("\\W", "_") + "/" + name.group(1),
                    (content + "\n").getBytes(StandardCharsets.ISO_8859_1));
            return true;
        }
        return false;
    }

    /** Appends to a file of the folder that keeps what the app sent, target/localserver. */
    private synchronized void store(String name, byte[] bytes) throws IOException {
        File file = new File("target/localserver", name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    // ---- share page ----

    /** The page a share links to: the app's text, its APK and the three hottest wallpapers. */
    private String sharePage(String base, String source) throws IOException {
        Properties share = properties(new File(data, "share.properties"));
        String apk = properties(new File(data, "update.properties")).getProperty("apk");
        List<Properties> list = hottest();
        StringBuilder x = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(html(share.getProperty("title"))).append("</title></head><body><h1>")
                .append(html(share.getProperty("title"))).append("</h1><p>").append(html(share.getProperty("text")))
                .append(" <a href=\"").append(base).append("/apk/").append(apk).append(".apk\">").append(apk)
                .append(".apk</a></p>");
        for (Properties p : list.subList(0, Math.min(3, list.size())))
            x.append("<p><img src=\"").append(base).append("/p/").append(p.getProperty("id")).append("/small.png\"> ")
                    .append(html(p.getProperty("name"))).append("</p>");
        if (!source.isEmpty())
            x.append("<p>Shared from ").append(html(source)).append("</p>");
        return x.append("</body></html>").toString();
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

    /** Every wallpaper, the most downloaded first. */
    private List<Properties> hottest() throws IOException {
        List<Properties> list = wallpapers();
        list.sort(Comparator.comparingInt((Properties p) -> count(p, "download", downloads)).reversed());
        return list;
    }

    private Properties wallpaper(String id) throws IOException {
        File file = new File(folder(id), "info.properties");
        if (!file.isFile())
            return null;
        Properties p = properties(file);
        p.setProperty("id", id);
        return p;
    }

    private static Properties properties(File file) throws IOException {
        Properties p = new Properties();
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            p.load(in);
        }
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

    /** An element with its text, or nothing when the text is empty and not kept. */
    private static String element(String name, String text) {
        return element(name, text, false);
    }

    private static String element(String name, String text, boolean keepEmpty) {
        return text.isEmpty() && !keepEmpty ? "" : "<" + name + ">" + html(text) + "</" + name + ">";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static String attr(String name, String value) {
        if (value == null)
            throw new IllegalStateException("data lacks " + name);
        return " " + name + "=\"" + html(value) + "\"";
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
        } else {
            send(ex, 200, type, bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
