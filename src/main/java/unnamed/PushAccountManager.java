/*
 * Keeps the push alias and tags in step with the signed-in user across two push SDKs.
 * setAliasAndTags sets the uid as alias on both SDKs and applies the caller's tags. It falls back
 * to the three default tags when the list is null or empty, or when uid is empty. clearAccount
 * deletes the aliases, resets tags to the same defaults and logs out of the IM client. login acts
 * only when FeatureFlags.imLoginEnabled is set and ignores the result.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.app.bfb.MainApplication;
import com.mob.pushsdk.MobPush;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 推送账号管理
 * */
public class PushAccountManager {

    /**
     * 登录极光IM
     * */
    public static void login(String uid) {
        if (FeatureFlags.imLoginEnabled) {
            JMessageClient.login(uid, MainApplication.pushKey, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {

                }
            });
        }
    }

    public static void setAliasAndTags(Context context, String uid, @Nullable List<String> list) {
        // The same tags are built twice because one SDK takes a Set and the other takes an array
        // built from this List.
        Set<String> tags = new HashSet<>();
        List<String> pushTags = new ArrayList<>();

        if (!TextUtils.isEmpty(uid)) {
            MobPush.setAlias(uid);
            JPushInterface.setAlias(context, 0, uid);

            if (list != null && !list.isEmpty()) {
                tags.addAll(list);
                pushTags.addAll(list);
            } else {
                tags.add("Selected_Activities");
                tags.add("System_Notification");
                tags.add("2.9.2");

                pushTags.add("Selected_Activities");
                pushTags.add("System_Notification");
                pushTags.add("2.9.2");
            }
        } else {
            // With no uid, no alias is set and the crash reporter gets the default user id
            // instead.
            CrashReport.setUserId(AppConfig.getDefaultUserId());

            tags.add("Selected_Activities");
            tags.add("System_Notification");
            tags.add("2.9.2");

            pushTags.add("Selected_Activities");
            pushTags.add("System_Notification");
            pushTags.add("2.9.2");
        }

        JPushInterface.setTags(context, 0, tags);
        String[] tagArray = new String[pushTags.size()];
        pushTags.toArray(tagArray);
        MobPush.replaceTags(tagArray);

    }


    public static void clearAccount(Context context) {
        String[] tags = new String[]{"Selected_Activities", "System_Notification", "2.9.2"};
        MobPush.deleteAlias();
        MobPush.replaceTags(tags);
        JMessageClient.logout();
        Set<String> tagSet = new HashSet<String>();
        tagSet.add("Selected_Activities");
        tagSet.add("System_Notification");
        tagSet.add("2.9.2");
        JPushInterface.setTags(context, 0, tagSet);
        JPushInterface.deleteAlias(context, 0);
    }

}
