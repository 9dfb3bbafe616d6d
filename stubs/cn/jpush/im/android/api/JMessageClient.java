// Stand-in for JPush's IM client (cn.jpush.im.android.api.JMessageClient). No IM server is reached:
// login keeps the user name and reports success, logout drops it. No server pushes login-state
// changes here, so a registered receiver gets no events.
package cn.jpush.im.android.api;

import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    static String userName;

    public static void login(String userName, String password, BasicCallback callback) {
        JMessageClient.userName = userName;
        callback.gotResult(0, "Success");
    }

    public static void logout() {
        userName = null;
    }

    public static void registerEventReceiver(Object receiver) {
    }
}
