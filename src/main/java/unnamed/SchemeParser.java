/*
 * Turns app links into a route name plus a Bundle of query values, rewrites links into a fixed app
 * scheme, and tests links against configured scheme prefixes. parseRoute reads only URIs whose
 * host equals the expected one and whose first path segment is a known route. Anything else yields
 * "unknown" with an empty Bundle. isThirdPartyScheme returns false until ConfigCache holds a
 * ThirdPartyScheme.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.app.bfb.entites.ConfigurationInfo;

import java.util.List;

/**
 * URI Scheme解析工具类
 * */
public class SchemeParser {

    public static Pair<String, Bundle> parseRoute(String url) {
        Bundle bundle = new Bundle();
        Uri uri = Uri.parse(url);
        // Stays "unknown" when the host differs or the path has no segments; the default case
        // resets it for unrecognised first segments.
        String route = "unknown";
        if (TextUtils.equals(uri.getHost(), "www.shopapp.example")) {
            List<String> segments = uri.getPathSegments();
            if (!segments.isEmpty()) {
                route = segments.get(0);
                switch (route) {
                    case "goods_detail":

                        // A missing query parameter is stored as a null value under its key.
                        bundle.putString("id", uri.getQueryParameter("id"));
                        bundle.putString("laiyuan", uri.getQueryParameter("laiyuan"));

                        break;

                    // These routes carry no parameters, so the Bundle stays empty.
                    case "flashSale":
                    case "99":
                    case "hotSaleList":
                    case "newUserGuide":
                    case "customerService":
                    case "authorizationManagement":
                    case "browseHistory":
                    case "commandTransform":
                    case "findMyOrder":

                        break;

                    case "coupon":

                        bundle.putString("laiyuan", uri.getQueryParameter("laiyuan"));

                        break;

                    case "taobaoAuth":


                        bundle.putString("url", uri.getQueryParameter("url"));


                        break;

                    case "shareRegister":

                        //推广预注册
                        bundle.putString("code", uri.getQueryParameter("code"));

                        break;

                    case "quickLogin":

                        bundle.putString("filter_mobile", uri.getQueryParameter("filter_mobile"));
                        bundle.putString("mobile", uri.getQueryParameter("mobile"));
                        bundle.putString("area_code", uri.getQueryParameter("area_code"));

                        break;

                    default:

                        route = "unknown";

                        break;
                }


            }

        }

        return Pair.create(route, bundle);
    }

    public static Uri toPinduoduoUri(String url) {
        Uri uri;
        String pinduoduoScheme = "pinduoduo://com.xunmeng.pinduoduo/";

        // Input already in the target scheme is parsed as it stands.
        if (url.startsWith(pinduoduoScheme)) {
            uri = Uri.parse(url);
        } else {
            // Otherwise everything before the landing page name is cut off, so
            // "a/b/duo_coupon_landing.html?x=1" becomes the scheme prefix plus
            // "duo_coupon_landing.html?x=1". URLs without that name are appended whole.
            if (url.contains("duo_coupon_landing.html")) {
                url = url.substring(url.indexOf("duo_coupon_landing.html"));
            }
            uri = Uri.parse(pinduoduoScheme + url);
        }

        return uri;
    }

    public static boolean isThirdPartyScheme(String url) {
        boolean result = false;
        ConfigurationInfo.ThirdPartyScheme thirdPartyScheme = ConfigCache.getThirdPartyScheme();
        if (thirdPartyScheme != null) {
            // Case-sensitive prefix test; the first configured prefix that matches ends the loop.
            for (String schemePrefix : thirdPartyScheme.Android) {
                if (url.startsWith(schemePrefix)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

}
