/*
 * Maps the Taobao order reply: a status code and msg, and a DataBean with the items in the shared
 * DetailsBean type plus the status counts.
 */
package com.app.bfb.entites;

import java.util.ArrayList;
import java.util.List;

/**
 * Taobao orders: one page of items, with the counts per status.
 */
public class TBIndentInfo {
    public int code;
    public String msg = "";
    public DataBean data = new DataBean();

    public static class DataBean {
        public List<IndentDataBean.DetailsBean> items = new ArrayList<>();
        public Count count = new Count();
    }

    /**
     * Counts are strings starting at "0", so a count that is left out shows as zero.
     */
    public static class Count {
        public String all = "0";
        public String wait = "0";
        public String finish = "0";
        public String invalid = "0";
    }
}
