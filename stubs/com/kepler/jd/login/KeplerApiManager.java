// Stand-in for JD's Kepler SDK (com.kepler.jd.login.KeplerApiManager). openJDUrlPage goes on to the
// URL it was given with an ACTION_VIEW intent (the JD app or a browser opens it).
package com.kepler.jd.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;

import org.json.JSONException;

public class KeplerApiManager {
    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    /** openAppAction stands for the SDK's progress listener, which the app never gives. */
    public void openJDUrlPage(String url, KeplerAttachParameter parameter, Context context,
                              Object openAppAction, int timeout)
            throws KeplerBufferOverflowException, JSONException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
