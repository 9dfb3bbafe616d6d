// Stand-in for MobTech's one-click carrier sign-in (com.mob.secverify.SecVerify). No carrier is
// reached: pre-verification succeeds, and verify opens the (unshown) auth page, tells the page
// callbacks so, and hands the callback a fresh opToken, a token carrying the device's line number
// (a fresh one when the device has none) and the SIM's operator name, which the app sends on to its
// own server. finishOAuthPage closes the page and tells the page callbacks.
package com.mob.secverify;

import android.app.ActivityThread;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.mob.secverify.datatype.VerifyResult;

import java.util.UUID;

public class SecVerify {
    private static OAuthPageEventCallback.OAuthPageEventResultCallback pageEvents;
    private static boolean pageOpen;

    public static void preVerify(OperationCallback<Void> callback) {
        callback.onComplete(null);
    }

    public static void OtherOAuthPageCallBack(OAuthPageEventCallback callback) {
        pageEvents = new OAuthPageEventCallback.OAuthPageEventResultCallback();
        callback.initCallback(pageEvents);
    }

    public static void verify(VerifyCallback callback) {
        pageOpen = true;
        if (pageEvents != null && pageEvents.opened != null) {
            pageEvents.opened.handle();
        }
        TelephonyManager telephony = (TelephonyManager) ActivityThread.currentApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony.getSimOperatorName();
        String line = telephony.getLine1Number();
        callback.onComplete(new VerifyResult(UUID.randomUUID().toString(),
                line == null || line.isEmpty() ? UUID.randomUUID().toString() : line, operator == null ? "" : operator));
    }

    public static void finishOAuthPage() {
        if (!pageOpen) {
            return;
        }
        pageOpen = false;
        if (pageEvents != null && pageEvents.closed != null) {
            pageEvents.closed.handle();
        }
    }
}
