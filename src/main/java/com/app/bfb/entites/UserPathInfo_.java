package com.app.bfb.entites;

import io.objectbox.EntityInfo;

/**
 * ObjectBox entity info of UserPathInfo, as MyObjectBox's model has it (entity id 3).
 */
public final class UserPathInfo_ extends EntityInfo<UserPathInfo> {
    public static final UserPathInfo_ __INSTANCE = new UserPathInfo_();

    private UserPathInfo_() {
        super(UserPathInfo.class, "UserPathInfo", 3, 8686014793688290397L);
    }
}
