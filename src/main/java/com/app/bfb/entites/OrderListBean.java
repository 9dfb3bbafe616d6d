/*
 * One set of orders: items holds the per-order details and order_count holds strings. Both lists
 * start empty.
 */
package com.app.bfb.entites;

import java.util.ArrayList;
import java.util.List;

public class OrderListBean {
    public List<OrderDetailBean> items= new ArrayList<>();
    public List<String> order_count= new ArrayList<>();

    public static class OrderDetailBean {
        /**
         * A new entry starts with item_source 1, is_tmall false and goods_num 0.
         */
        public int item_source= 1;
        public boolean is_tmall= false;
        public String shop_name= "";
        public String status_text= "";
        /**
         * The colour string "#999999" applies until a status_text_color is set. Amounts such as
         * commission and pay_amount are stored as strings, not numbers.
         */
        public String status_text_color= "#999999";
        public String goods_thumbnail= "";
        public String goods_title= "";
        public String goods_id= "";
        public String order_id= "";
        public String create_time= "";
        public String settle_time= "";
        public String commission= "";
        public String buy_type= "";
        public int goods_num= 0;
        public String pay_amount= "";
        public String month= "";

    }
}
