// Stand-in for Baichuan's Taobao sign-in (com.alibaba.baichuan.trade.biz.login.AlibcLogin). No
// Taobao account is reached: showLogin signs a session in at once (an open id made for it) and
// reports success; logout ends the session. The app's own authorization page follows a sign-in.
package com.alibaba.baichuan.trade.biz.login;

import java.util.UUID;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private String openId;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(AlibcLoginCallback callback) {
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(0, openId, openId.substring(0, 8));
    }

    public void logout(AlibcLoginCallback callback) {
        openId = null;
        callback.onSuccess(0, null, null);
    }
}
