package com.app.bfb.entites;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * ObjectBox entity info of UsersInfoReal, as MyObjectBox's model has it (entity id 2), with the
 * property that queries name.
 */
public final class UsersInfoReal_ extends EntityInfo<UsersInfoReal> {
    public static final UsersInfoReal_ __INSTANCE = new UsersInfoReal_();

    public static final Property<UsersInfoReal> id = new Property<>(__INSTANCE, 2, "id");

    private UsersInfoReal_() {
        super(UsersInfoReal.class, "UsersInfoReal", 2, 7379575789204592278L);
    }
}
