/*
 * Models a flash-sale listing: a shop status, a timestamp, the sale items and the time slots.
 * Every top-level and nested field starts filled, so nothing is null before it is set. DataBean
 * repeats the same shape with its own ItemBean and TimeLineBean classes and no defaults, so its
 * String and list fields start null. Two time slots match when their time and today strings match,
 * whatever their status.
 */
package com.app.bfb.entites;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleInfo {
    public static class ItemBean {
        public String category_name = "";
        public String click_url = "";
        public String end_time = "";
        public String num_iid = "";
        public String pic_url = "";
        /**
         * reserve_price is a String starting at "0", while the other amounts are doubles starting
         * at 0.
         */
        public String reserve_price = "0";
        public long sold_num = 0;
        public String start_time = "";
        public String title = "";
        public long total_amount = 0;
        public double zk_final_price = 0;
        public double quan_price = 0;
        public double fanli_je = 0;
        public double quanhou_price = 0;
    }

    public static class TimeLineBean {
        public String time = "";
        public int status = 2;
        public String today = "";

        @Override
        public boolean equals(Object o) {

            // Status is ignored and TextUtils.equals treats two nulls as equal, so list lookups
            // such as indexOf or contains find a slot by time and today alone.
            if (o != null && o instanceof TimeLineBean) {
                TimeLineBean other = (TimeLineBean) o;
                if (TextUtils.equals(time, other.time) && TextUtils.equals(today, other.today)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    public int shop_status = 2;
    public String timestamp = "";

    /**
     * Holds FlashSaleInfo.ItemBean, a type separate from DataBean.ItemBean even though their
     * fields match.
     */
    public List<ItemBean> item = new ArrayList<>();

    public List<TimeLineBean> timeLine = new ArrayList<>();

    public static class DataBean {

        public int shop_status;
        public String timestamp;
        /**
         * Inside DataBean these names resolve to DataBean.TimeLineBean and DataBean.ItemBean, not
         * to the outer classes.
         */
        public List<TimeLineBean> timeLine;
        public List<ItemBean> item;


        public static class TimeLineBean {

            public String time;
            public int status;
            public String today;

            @Override
            public boolean equals(Object o) {

                // Only another DataBean.TimeLineBean can match. A FlashSaleInfo.TimeLineBean with
                // the same strings fails the instanceof test.
                if (o != null && o instanceof TimeLineBean) {
                    TimeLineBean other = (TimeLineBean) o;
                    if (TextUtils.equals(time, other.time) && TextUtils.equals(today, other.today)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }

        public static class ItemBean {

            public String click_url;
            public String reserve_price;
            public double zk_final_price;
            public String category_name;
            public long total_amount;
            public double fanli_je;
            public double quan_price;
            public double quanhou_price;
            public String title;
            public String pic_url;
            public String start_time;
            public String end_time;
            public String num_iid;
            public long sold_num;
        }
    }
}
