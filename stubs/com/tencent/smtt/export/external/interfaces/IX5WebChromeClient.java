// Stand-in for X5's chrome-client interface (com.tencent.smtt.export.external.interfaces.IX5WebChromeClient):
// its callback for leaving a full-screen view.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
