/*
 * Callback that keeps the given Context and passes it to et.a_7 whenever onCallback runs.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.push.et;
import com.xiaomi.push.service.at;

final class MiPushClient$6 extends at.a {
    final Context context;

    /**
     * Id and name go only to the superclass; this class keeps just the context.
     */
    MiPushClient$6(int id, String name, Context context) {
        super(id, name);
        this.context = context;
    }

    @Override
    public void onCallback() {
        et.a_7(context);
    }
}
