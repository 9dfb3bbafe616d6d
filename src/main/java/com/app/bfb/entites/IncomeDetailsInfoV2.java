/*
 * Models income details: a list of detail rows plus a dividend summary of base, achievements and
 * total amounts. Each row carries times, shop, friend, goods, platform, money, category and month.
 * SerializedName lets renamed fields be read under either of two JSON keys, and output uses the
 * value key. DataBean repeats the structure with its own nested classes and no defaults. The
 * top-level versions start with empty strings, "0" amounts and non-null collections.
 */
package com.app.bfb.entites;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailsInfoV2 {
    public static class DataBean {

        public static class DetailsBean {

            /**
             * Reads addTime or addtime and writes addTime, so output keys can differ from field
             * names.
             */
            @SerializedName(value = "addTime", alternate = {"addtime"})
            public String addtime;
            @SerializedName(value = "createTime", alternate = {"create_time"})
            public String create_time;
            public String shop_name;
            /**
             * The field friend is read from haoyou or friend and is written as haoyou.
             */
            @SerializedName(value = "haoyou", alternate = {"friend"})
            public String friend;
            public String goods_id;
            public String goods_img;
            /**
             * 0兼容历史数据，1天猫 2 淘宝 3京东 4拼多多 5卷皮6苏宁7美团饿了吗8唯品会
             */
            public int is_tmall;
            @SerializedName(value = "haoyou_id", alternate = {"friend_id"})
            public String friend_id;
            public String money;
            /**
             * 明细分类 1购物返利，2团队收益，3点券兑换，4提现，5队长分红,6奖金池
             */
            @SerializedName(value = "shijian", alternate = {"shop_income_type"})
            public String shop_income_type;
            /**
             * 月份
             */
            public String month;

            public String source;
            public int type;
            public String shop_type;

            public String title;
        }

        public static class DividendBean {

            public String base_dividend;
            public String achievements_dividend;
            public String sum_dividend;
        }

        /**
         * The element type is DataBean.DetailsBean, the nested class, not the top-level
         * DetailsBean.
         */
        public List<DetailsBean> details;
        public DividendBean dividend;
    }

    public static class DividendBean {
        public String base_dividend = "0";/**基础分红**/
        public String achievements_dividend = "0";/**业绩分红**/
        public String sum_dividend = "0";/**总分红**/
    }

    public static class DetailsBean {
        @SerializedName(value = "addTime", alternate = {"addtime"})
        public String addtime = "";
        @SerializedName(value = "createTime", alternate = {"create_time"})
        public String create_time = "";
        public String shop_name = "";
        @SerializedName(value = "haoyou", alternate = {"friend"})
        public String friend = "";
        public String goods_id = "";
        /**
         * 商品照片
         */
        public String goods_img = "";
        /**
         * 0兼容历史数据，1天猫 2 淘宝 3京东 4拼多多 5卷皮6苏宁7美团饿了吗8唯品会
         */
        public int is_tmall = 0;
        @SerializedName(value = "haoyou_id", alternate = {"friend_id"})
        public String friend_id = "";
        /**
         * Amounts are Strings starting at "0", so sums need parsing first.
         */
        public String money = "0";
        /**
         * 明细分类 1购物返利，2团队收益，3点券兑换，4提现，5队长分红
         */
        @SerializedName(value = "shijian", alternate = {"shop_income_type"})
        public String shop_income_type = "";
        /**
         * 月份
         */
        public String month = "";

        public String source = "";
        /**
         * type starts at 1 and shop_type at "1", so a row whose values are never set reports 1
         * rather than 0 or an empty string.
         */
        public int type = 1;
        /**
         * shop_type //(1->天猫 2->淘宝 3->京东 4->拼多多 5->卷皮)
         */
        public String shop_type = "1";

        public String title = "";
    }

    /**
     * Both start non-null, so details can be iterated and dividend read before anything fills
     * them.
     */
    public List<DetailsBean> details = new ArrayList<>();
    public DividendBean dividend = new DividendBean();
}
