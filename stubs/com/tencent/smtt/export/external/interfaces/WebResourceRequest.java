// Stand-in for X5's resource request (com.tencent.smtt.export.external.interfaces.WebResourceRequest):
// wraps android.webkit.WebResourceRequest.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceRequest {
    public final android.webkit.WebResourceRequest request;

    public WebResourceRequest(android.webkit.WebResourceRequest request) {
        this.request = request;
    }
}
