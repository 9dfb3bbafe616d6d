/*
 * Parses a URL string into an okhttp HttpUrl and checks values for null, throwing rather than
 * returning null.
 */
package unnamed;

import com.app.bfb.data.InvalidUrlException;

import okhttp3.HttpUrl;

class UrlUtils {
    static HttpUrl parseUrl(String url){
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for malformed input.
        if (httpUrl == null) {
            throw new InvalidUrlException(url);
        } else {
            return httpUrl;
        }
    }
    static <T> T requireNonNull(final T value,final String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
