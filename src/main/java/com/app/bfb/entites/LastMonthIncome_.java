package com.app.bfb.entites;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * ObjectBox entity info of LastMonthIncome, as MyObjectBox's model has it (entity id 5), with the
 * property that queries name.
 */
public final class LastMonthIncome_ extends EntityInfo<LastMonthIncome> {
    public static final LastMonthIncome_ __INSTANCE = new LastMonthIncome_();

    public static final Property<LastMonthIncome> uid = new Property<>(__INSTANCE, 2, "uid");

    private LastMonthIncome_() {
        super(LastMonthIncome.class, "LastMonthIncome", 5, 6973531505002637130L);
    }
}
