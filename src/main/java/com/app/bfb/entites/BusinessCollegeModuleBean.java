/*
 * One module of course items, with a type code, a name, an id and the list of items.
 */
package com.app.bfb.entites;

import java.util.ArrayList;
import java.util.List;

public class BusinessCollegeModuleBean {
    /**
     * These are the possible module_type values; the constructor's default of 0 matches none of
     * them.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_GRID = 2;
    public static final int TYPE_COURSE = 3;
    public int module_type;
    public String course_module_name;
    public String course_module_id;
    public List<BusinessCollegeItemBean> list;

    public BusinessCollegeModuleBean() {
        this.module_type = 0;
        this.course_module_name = "";
        this.course_module_id = "";
        list = new ArrayList<>();
    }
}
