package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * Signs the user in and out on this device: the session in UserManager's store, the push account,
 * and a LoginStateEvent.
 */
public class SessionManager {

    public static void saveLogin(String userName, String uid, String token, Context context) {
        UserManager.prefs().edit().putString("uid", uid).putString("user_name", userName).putString("token", token).apply();
        PushAccountManager.setAliasAndTags(context, uid, ConfigCache.getConfig().push_tags);
        PushAccountManager.login(uid);
        EventBus.getDefault().post(new LoginStateEvent(true));
    }

    public static void clearLoginInfo(Context context) {
        UserManager.prefs().edit().remove("uid").remove("user_name").remove("token").apply();
        PushAccountManager.clearAccount(context);
        EventBus.getDefault().post(new LoginStateEvent(false));
    }
}
