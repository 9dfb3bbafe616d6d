package com.app.bfb.web_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * The shop authorisation page: a web page whose WebViewFragment sets the result when the page
 * reaches the end of the authorisation (RESULT_OK, or RESULT_CANCELED with the reason in "DATA").
 */
public class TbAuthActivity extends WebViewActivity {

    public static void start(Fragment fragment, String url, int requestCode) {
        fragment.startActivityForResult(intent(fragment.getContext(), url), requestCode);
    }

    public static void startForResult(Activity activity, String url, int requestCode) {
        activity.startActivityForResult(intent(activity, url), requestCode);
    }

    public static void start(Activity activity, String url, int requestCode) {
        startForResult(activity, url, requestCode);
    }

    private static Intent intent(Context context, String url) {
        return new Intent(context, TbAuthActivity.class).putExtra("url", url);
    }
}
