// Stand-in for the X5 engine's loader (com.tencent.smtt.sdk.QbSdk). This X5 stand-in always runs on
// the system WebView, which is what forceSysWebView asks for.
package com.tencent.smtt.sdk;

public class QbSdk {
    public static void forceSysWebView() {
    }
}
