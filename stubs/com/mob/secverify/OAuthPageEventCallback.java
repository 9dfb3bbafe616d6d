// Stand-in for SecVerify's auth-page events (com.mob.secverify.OAuthPageEventCallback): the app
// registers what to do when the page opens and closes.
package com.mob.secverify;

public interface OAuthPageEventCallback {
    void initCallback(OAuthPageEventResultCallback callback);

    interface PageOpenedCallback {
        void handle();
    }

    interface PageClosedCallback {
        void handle();
    }

    class OAuthPageEventResultCallback {
        PageOpenedCallback opened;
        PageClosedCallback closed;

        public void pageOpenCallback(PageOpenedCallback callback) {
            opened = callback;
        }

        public void pageCloseCallback(PageClosedCallback callback) {
            closed = callback;
        }
    }
}
