// Stand-in for an internal class of Xiaomi's push SDK (com.xiaomi.push.et), called by
// com.xiaomi.mipush.sdk.MiPushClient$6. No Xiaomi push service runs here, so its step for a
// context does nothing.
package com.xiaomi.push;

import android.content.Context;

public class et {
    public static void a_7(Context context) {
    }
}
