/*
 * Describes one area entry with its names, locale and dialing code, plus a comparator that sorts
 * entries by name_py.
 */
package com.app.bfb.entites;

import java.io.Serializable;
import java.util.Comparator;

public class AreaPhoneBean implements Serializable {

    public String name;
    public String locale;
    public String name_py;
    public String en_name;
    public String fisrtSpell;

    public String code;


    public static class ComparatorPY implements Comparator<AreaPhoneBean> {

        @Override
        public int compare(AreaPhoneBean o1, AreaPhoneBean o2) {
            return o1.name_py.compareToIgnoreCase(o2.name_py);
        }
    }
}
