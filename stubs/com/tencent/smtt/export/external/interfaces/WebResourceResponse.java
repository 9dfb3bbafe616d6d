// Stand-in for X5's resource response (com.tencent.smtt.export.external.interfaces.WebResourceResponse):
// an android.webkit.WebResourceResponse, so the engine takes it as it is.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse extends android.webkit.WebResourceResponse {
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
