/*
 * Receives push SDK callbacks and turns two of them into EventBus posts. A custom message whose
 * content equals one fixed string posts BoolHolder(true). A notification whose "pushData" extra
 * parses to a PushInfo with show_dot 1 posts BoolFlag(true). The remaining callbacks only log or
 * do nothing.
 */
package unnamed;

import android.content.Context;

import com.app.bfb.entites.PushInfo;
import com.google.gson.reflect.TypeToken;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class MobPushMessageReceiver implements MobPushReceiver {

    @Override
    public void onCustomMessageReceive(Context context, MobPushCustomMessage customMessage) {
        //自定义消息

        String content = customMessage.getContent();
        if (content != null) {
            if (content.equals("有新爆款推送")) {
                EventBus.getDefault().post(new BoolHolder(true));
            }
        }

    }

    @Override
    public void onNotifyMessageReceive(Context context, MobPushNotifyMessage notifyMessage) {
        //通知栏消息
        PushInfo pushInfo = null;
        // Any failure while reading or parsing the extra is caught and leaves pushInfo null, so no
        // event is posted.
        try {
            String extra = notifyMessage.getExtrasMap().get("pushData");
            pushInfo = parsePushInfo(extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pushInfo != null && pushInfo.show_dot == 1) {
            EventBus.getDefault().post(new BoolFlag(true));
        }

    }

    @Override
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage notifyMessage) {
        //点击通知栏消息
        DebugLog.log("----------onNotifyMessageOpenedReceive----------");
    }

    @Override
    public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
        //设置tag回调
        Logger.i("operation = " + operation + ", errorCode = " + errorCode + ", data = " + Arrays.toString(tags));
    }

    @Override
    public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
        //设置别名回调
    }

    /**
     * Parses the JSON through the shared Gson instance; Gson returns null for null content, which
     * the caller then treats as no dot.
     */
    private static PushInfo parsePushInfo(String content) {
        Type type = new TypeToken<PushInfo>() {
        }.getType();
        return GsonHolder.getGson().fromJson(content, type);
    }

}
