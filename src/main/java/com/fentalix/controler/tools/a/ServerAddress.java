package com.fentalix.controler.tools.a;

/**
 * The setting for the app's fixed server addresses: the system property {@code lf.server}
 * ({@code host:port}), when set, sends 203.0.113.1 and 203.0.113.10 to that host. Unset, a URL
 * stays as it is. Applied where a connection is opened.
 */
public class ServerAddress {

    public static String apply(String url) {
        String server = System.getProperty("lf.server");
        // A null URL or an unset or empty property leaves the URL unchanged.
        if (url == null || server == null || server.length() == 0)
            return url;
        // Only the scheme, host and optional port at the start are rewritten; the path and query
        // stay.
        return url.replaceFirst("^(https?://)203\\.0\\.113\\.(1|10)(:\\d+)?(?=[/?]|$)", "$1" + server);
    }
}
