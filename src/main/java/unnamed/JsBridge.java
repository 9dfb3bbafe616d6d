package unnamed;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.app.bfb.web_view.WebViewFragment;

/**
 * The object a web page reaches as window.AndroidWebView. Pages call it off the main thread, so
 * what touches the screen is run on the activity's UI thread.
 */
public class JsBridge {
    private final WebViewFragment fragment;
    private final Activity activity;

    public JsBridge(WebViewFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /** The signed-in user's token, or an empty string. */
    @JavascriptInterface
    public String getToken() {
        return UserManager.isLoggedIn() ? UserManager.getToken() : "";
    }

    @JavascriptInterface
    public void copyText(final String text) {
        activity.runOnUiThread(() -> ClipboardUtils.copyText(activity, text));
    }

    /** Opens a goods page; source is 1 (Taobao), 2 (JD) or 3 (Pinduoduo). */
    @JavascriptInterface
    public void openGoodsDetail(final String goodsId, final int source) {
        activity.runOnUiThread(() -> {
            if (fragment.isAdded()) {
                GoodsActionHelper.openGoodsDetail(activity, goodsId, source);
            }
        });
    }
}
