/*
 * Describes order details as a list of order rows. Each row's fields accept several JSON key
 * spellings through SerializedName, with output written under the value keys, such as iid, orderId
 * or payTime. Rows start with empty strings and zero numbers. The details list itself has no
 * default and stays null until assigned.
 */
package com.app.bfb.entites;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IndentDataBean {
    public static class DetailsBean implements Serializable {

        /**
         * goods_id is read from iid, goods_id or product_code and written as iid. Most fields
         * below likewise have a written key that differs from the field name.
         */
        @SerializedName(alternate = {"goods_id", "product_code"}, value = "iid")
        public String goods_id = "";
        public String month = "";
        @SerializedName(alternate = {"order_id", "order_sn"}, value = "orderId")
        public String order_id = "";
        @SerializedName(alternate = {"create_time"}, value = "createTime")
        public String create_time = "";
        @SerializedName(alternate = {"item_num"}, value = "itemNum")
        public String item_num = "";
        @SerializedName(alternate = {"title"}, value = "goods_title")
        public String title = "";
        @SerializedName(alternate = {"pay_time", "settle_time"}, value = "payTime")
        public String pay_time = "";
        /**
         * The paid amount is a float, read from pay_amount or price, and it holds only about seven
         * significant digits.
         */
        @SerializedName(alternate = {"price"}, value = "pay_amount")
        public float price = 0;
        @SerializedName(alternate = {"shop", "shop_name"}, value = "shop_title")
        public String shop = "";
        public String status = "0";
        @SerializedName(alternate = {"goods_thumbnail_url"}, value = "goods_thumbnail")
        public String goods_thumbnail_url = "";
        /**
         * buy_type 查看界面决定
         */
        public String buy_type = "";
        /**
         * (1=天猫 2=淘宝 3=京东 4=拼多多 5=其他商品 6苏宁7美团8唯品会)
         */
        @SerializedName(alternate = {"order_type"}, value = "item_source")
        public int order_type = 0;
        /**
         * commission 查看界面决定
         */
        @SerializedName(alternate = {"commission"}, value = "fanli_je")
        public String commission = "";
        public String money = "";
        @SerializedName(alternate = {"mall_name"}, value = "mallName")
        public String mall_name = "";
        public String notes = "";
        public String mall_id = "";
        /**
         * A boolean here, unlike the int is_tmall used in the other entity classes.
         */
        public boolean is_tmall = false;
        public int goods_num = 0;
    }

    public List<DetailsBean> details;
}
