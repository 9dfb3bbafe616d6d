// Stand-in for Tencent Bugly's crash reports (com.tencent.bugly.crashreport.CrashReport). Nothing is
// uploaded: a reported exception is written to the log with the user id set.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class CrashReport {
    private static String userId;

    public static void setUserId(String id) {
        userId = id;
    }

    public static void postCatchedException(Throwable t) {
        Log.w("CrashReport", "user " + userId, t);
    }
}
