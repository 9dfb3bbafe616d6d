package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;

/**
 * The server's base URL for each Domain-Name of ApiService2 (member, order, other). A run or test
 * points them elsewhere with set(), or with the system properties bfb.baseUrl.member,
 * bfb.baseUrl.order and bfb.baseUrl.other. Each URL ends with "/"; a path in it prefixes the
 * request paths. The fixed hosts of ApiService2 (event upload, goods description) and of images
 * keep their URLs unless set(hostName, url) or the system property bfb.baseUrl.<host name> names them.
 */
public class BaseUrls {
    private static final Map<String, String> URLS = new ConcurrentHashMap<>();

    static {
        URLS.put("member", System.getProperty("bfb.baseUrl.member", "https://www.app-host.example/"));
        URLS.put("order", System.getProperty("bfb.baseUrl.order", "https://www.app-host.example/"));
        URLS.put("other", System.getProperty("bfb.baseUrl.other", "https://other.app-host.example/"));
    }

    public static String get(String domainName) {
        String url = URLS.get(domainName);
        return url != null ? url : System.getProperty("bfb.baseUrl." + domainName);
    }

    public static void set(String domainName, String url) {
        URLS.put(domainName, url);
    }

    /**
     * The URL sent to the base URL: its scheme, host and port, with the base's path before the
     * URL's own.
     */
    public static HttpUrl rebase(HttpUrl url, HttpUrl base) {
        String prefix = base.encodedPath().replaceAll("/$", "");
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port())
                .encodedPath(prefix + url.encodedPath()).build();
    }
}
