package com.app.bfb.entites;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * ObjectBox entity info of MyAppsObjectBoxBean, as MyObjectBox's model has it (entity id 7), with the
 * property that queries name.
 */
public final class MyAppsObjectBoxBean_ extends EntityInfo<MyAppsObjectBoxBean> {
    public static final MyAppsObjectBoxBean_ __INSTANCE = new MyAppsObjectBoxBean_();

    public static final Property<MyAppsObjectBoxBean> uid = new Property<>(__INSTANCE, 2, "uid");

    private MyAppsObjectBoxBean_() {
        super(MyAppsObjectBoxBean.class, "MyAppsObjectBoxBean", 7, 3673491892612601931L);
    }
}
