/*
 * Passes every response through unchanged, and for configuration requests hands a non-empty
 * Last-Modified header to UserManager.setConfigLastModified.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截配置请求，保存其 Last-Modified
 */
public class LastModifiedInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);

        String path = response.request().url().encodedPath();
        // Strips the first /app/vN/ segment, so /app/v2/configuration becomes configuration and
        // matches; the path comes from response.request(), so redirects count.
        if (TextUtils.equals(path.replaceFirst("/app/v\\d+/", ""), "configuration")) {
            // 拦截配置请求
            String lastModified = response.header("Last-Modified");
            if (!TextUtils.isEmpty(lastModified)) {
                UserManager.setConfigLastModified(lastModified);
            }
        }

        return response;
    }
}
