package unnamed;

import com.app.bfb.data.InvalidUrlException;

import okhttp3.HttpUrl;

class UrlUtils {
    static HttpUrl parseUrl(String url){
        // HttpUrl.parse returns null for malformed text or non-http(s) schemes, which then throws
        // InvalidUrlException.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new InvalidUrlException(url);
        } else {
            return httpUrl;
        }
    }
    static <T> T requireNonNull(final T obj,final String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}
