/*
 * Holds a list of records, each with addtime, money, leave_money and title strings. The list and
 * the top-level RecordsBean fields start empty.
 */
package com.app.bfb.entites;

import java.util.ArrayList;
import java.util.List;

public class RemainingSumDetailInfo {

    public List<RecordsBean> records = new ArrayList<>();

    /**
     * DataBean.RecordsBean is a different type from the outer RecordsBean, and all fields under
     * DataBean start null.
     */
    public static class DataBean {
        public List<RecordsBean> records;


        public static class RecordsBean {
            public String addtime;
            public String money;
            public String leave_money;
            public String title;

        }
    }

    public static class RecordsBean {
        public String addtime = "";
        public String money = "";
        public String leave_money = "";
        public String title = "";

    }
}
