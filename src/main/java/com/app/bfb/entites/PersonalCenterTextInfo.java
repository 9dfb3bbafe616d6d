/*
 * A title with a list of d_title/d_detail text pairs, both empty by default.
 */
package com.app.bfb.entites;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterTextInfo {

    public String title= "";
    public List<DetailsBean> details = new ArrayList<>();

    public static class DetailsBean {
        public String d_title= "";
        public String d_detail= "";
    }

    /**
     * DataBean declares its own DetailsBean, a different type from the outer one with the same
     * fields. Its fields start null.
     */
    public static class DataBean {
        public String title;
        public List<DetailsBean> details;

        public static class DetailsBean {
            public String d_title;
            public String d_detail;
        }
    }
}
