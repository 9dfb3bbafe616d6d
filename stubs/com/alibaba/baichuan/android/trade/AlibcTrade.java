// Stand-in for Alibaba Baichuan's trade SDK (com.alibaba.baichuan.android.trade.AlibcTrade).
// openByUrl goes on to the URL it was given with an ACTION_VIEW intent, aimed at the Taobao app when
// the show params ask for its native client; when nothing can open it, the callback hears of the
// failure (fail mode NONE: no fallback page).
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;

import java.util.Map;

public class AlibcTrade {
    /** taokeParams stands for the SDK's rebate parameters, which the app never gives. */
    public static void openByUrl(Context context, String title, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, Object taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (showParams.openType == OpenType.Native && "taobao".equals(showParams.clientType)) {
            intent.setPackage("com.taobao.taobao");
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            callback.onFailure(-1, e.getMessage());
        }
    }
}
