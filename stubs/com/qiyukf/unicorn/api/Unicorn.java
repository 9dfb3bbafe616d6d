// Stand-in for NetEase Qiyu's customer-service SDK (com.qiyukf.unicorn.api.Unicorn). No service desk
// is reached: setUserInfo keeps the user's info and reports success, and openServiceActivity starts
// a plain screen showing that info under the title given.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Unicorn {
    static YSFUserInfo userInfo;

    public static boolean setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        userInfo = info;
        callback.onSuccess(null);
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceActivity.class).putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The chat screen: the title and the user's info, one "label: value" row each. */
    public static class ServiceActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle(getIntent().getStringExtra("title"));
            StringBuilder text = new StringBuilder();
            if (userInfo != null) {
                text.append(userInfo.userId);
                try {
                    JSONArray rows = new JSONArray(userInfo.data);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.optJSONObject(i);
                        if (row != null) {
                            text.append('\n').append(row.optString("label", row.optString("key")))
                                    .append(": ").append(row.optString("value"));
                        }
                    }
                } catch (JSONException e) {
                    text.append('\n').append(userInfo.data);
                }
            }
            TextView view = new TextView(this);
            view.setText(text);
            setContentView(view);
        }
    }
}
