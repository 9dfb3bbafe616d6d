/*
 * Receives JPush callbacks and turns them into app events and navigation. A custom message whose
 * text equals one fixed string posts a RefreshPushEvent. An arriving notification posts a
 * ShowUnReadTabEvent when its extras parse to a PushInfo with show_dot 1. An opened notification
 * parses the same extras and goes to MiddlePage, falling back to MainActivity on any failure.
 * handleOpenedIntent covers opens that arrive as an activity intent rather than a receiver
 * callback; it reports the open to JPush before returning the PushInfo, and every path decodes
 * extras through parsePushInfo.
 */
package com.app.bfb;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.app.bfb.activity.MainActivity;
import com.app.bfb.activity.MiddlePage;
import com.app.bfb.entites.PushInfo;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Analytics;
import unnamed.GsonHolder;
import unnamed.RefreshPushEvent;
import unnamed.ShowUnReadTabEvent;

/**
 * 自定义JPush message 接收器, 包括操作tag/alias的结果返回
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    /**
     * Log tag shared by every callback and by the static handleOpenedIntent.
     */
    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Logger.i(TAG, "[onMessage] " + customMessage);
        String msg = customMessage.message;
        // The message text may be null; only an exact match with the fixed text posts a refresh,
        // and any other payload is only logged.
        if (msg != null) {
            boolean isRefresh = msg.equals("有新爆款推送");
            if (isRefresh) {
                EventBus.getDefault().post(new RefreshPushEvent(true));
            }
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Logger.i(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        handleNotificationOpened(context, notificationMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Logger.i(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // Reads the extra that tells which notification button was pressed.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extras 来区分不同的点击，执行不同的操作
        if (nActionExtra == null) {
            Logger.e(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Each known value only logs which button was used; any other value logs as undefined, so
        // no branch does more than log.
        switch (nActionExtra) {
            case "my_extra1":
                Logger.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
                break;
            case "my_extra2":
                Logger.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
                break;
            case "my_extra3":
                Logger.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
                break;
            default:
                Logger.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Logger.i(TAG, "[onNotifyMessageArrived] " + notificationMessage);
        PushInfo pushInfo = null;
        // Parse failures are swallowed so the callback always returns; pushInfo then stays null
        // and no event is posted.
        try {
            pushInfo = parsePushInfo(notificationMessage.notificationExtras);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only show_dot equal to 1 lights the unread tab; for example extras of {"show_dot":0}
        // post nothing.
        if (pushInfo != null && pushInfo.show_dot == 1) {
            EventBus.getDefault().post(new ShowUnReadTabEvent(true));
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Logger.i(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Logger.i(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Logger.i(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Logger.i(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The tag, alias and mobile-number callbacks here only defer to the base receiver.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /**
     * Any exception from parsing, navigation or tracking lands in the catch. That includes a null
     * PushInfo, which throws at push_type once MiddlePage.start returns. FLAG_ACTIVITY_NEW_TASK is
     * needed because a receiver context is not an activity.
     */
    private void handleNotificationOpened(Context context, NotificationMessage notificationMessage) {
        try {
            PushInfo pushInfo = parsePushInfo(notificationMessage.notificationExtras);
            MiddlePage.start(context, pushInfo);
            Analytics.trackEvent("Notification-Push", "Tab-Push", String.valueOf(pushInfo.push_type));
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The TypeToken for a non-generic class resolves to PushInfo itself; malformed JSON raises a
     * JsonParseException subtype, which each caller catches.
     */
    private static PushInfo parsePushInfo(String notificationExtras) {
        Type type = new TypeToken<PushInfo>() {
        }.getType();
        return GsonHolder.getGson().fromJson(notificationExtras, type);
    }

    /**
     * Handles an open that arrives through a launched activity's intent. The intent's data URI is
     * read first, then the "JMessageExtra" extra. Returns null when neither holds text or when
     * that content or its n_extras is missing or not valid JSON.
     */
    public static PushInfo handleOpenedIntent(Context context, Intent intent) {
        Logger.i(TAG, "用户点击打开了通知");
        String content = null;
        // The data URI wins; the "JMessageExtra" extra is only read when the URI is absent or its
        // text is empty.
        if (intent.getData() != null) {
            content = intent.getData().toString();
        }
        if (TextUtils.isEmpty(content)) {
            if (null != intent.getExtras()) {
                content = intent.getExtras().getString("JMessageExtra");
            }
        }
        Logger.i(TAG, "msg\u00a0content\u00a0is" + content);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);

            String msgId = json.optString("msg_id");
            // rom_type is narrowed to byte for reportNotificationOpened; a missing key gives 0.
            byte romType = (byte) json.optInt("rom_type");
            // optString yields an empty string when n_extras is absent, and parsePushInfo then
            // decides whether that becomes null or an error.
            String nExtras = json.optString("n_extras");
            PushInfo pushInfo = parsePushInfo(nExtras);
            if (pushInfo == null) {
                return null;
            }
            // Reports the open against its msg_id, so it is counted for the message that
            // was sent.
            JPushInterface.reportNotificationOpened(context, msgId, romType);
            Analytics.trackEvent("Notification-Push", "Tab-Push", String.valueOf(pushInfo.push_type));
            return pushInfo;
        } catch (JSONException | JsonParseException e) {
            // Only JSON syntax errors are caught here; any other exception propagates to the
            // caller.
            Logger.e(TAG, "parse\u00a0notification\u00a0error");
        }
        return null;
    }

}
