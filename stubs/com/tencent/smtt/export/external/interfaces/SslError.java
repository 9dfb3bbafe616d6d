// Stand-in for X5's SSL error (com.tencent.smtt.export.external.interfaces.SslError): wraps android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

public class SslError {
    public final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }
}
