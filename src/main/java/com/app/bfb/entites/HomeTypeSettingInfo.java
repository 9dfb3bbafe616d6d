/*
 * Models a home-page section: a type number and a list of info entries. Each entry describes an
 * image, a message block and a product with its prices, coupon and rebate. The top-level fields
 * and InfoBean fields all start filled, with image sizes at 1 and amount Strings at "0". DataBean
 * repeats the shape with its own InfoBean, whose only default is coupon_price, so its other
 * Strings start null. Both InfoBean classes extend OperationBaseBean and are Serializable.
 */
package com.app.bfb.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeTypeSettingInfo {
    public static class DataBean {

        public int type;
        /**
         * This list holds DataBean.InfoBean, because the nested name shadows the outer
         * HomeTypeSettingInfo.InfoBean here.
         */
        public List<InfoBean> info;

        public static class InfoBean extends OperationBaseBean implements Serializable {

            /**
             * 返利
             */
            public String rebate_amount;
            /**
             * The only field in DataBean.InfoBean with a default; the rest stay null or zero until
             * set.
             */
            public String coupon_price = "0";

            public String img;
            public int img_width;
            public int img_height;
            /**
             * 店铺名称
             */
            public String shop_name;

            public String message_title;
            public String goods_title;
            public int is_more;
            /**
             * 1 天猫 2 淘宝 3 京东 4 拼多多 5 卷皮
             */
            public int is_tmall;

            public String message_type;
            public String message_img;
            public int message_img_width;
            public int message_img_height;

            /**
             * 优惠券面额
             */
            public String coupon_quota;
            public String original_price;
            /**
             * 销量
             */
            public int sale;

            /**
             * 最低拼购价
             */
            public double pingou_price;
            /**
             * 优惠券有效开始时间
             */
            public String coupon_start_time;
            /**
             * 优惠券有效结束时间
             */
            public String coupon_end_time;
        }
    }

    public int type = 0;/**0横幅，1防疫橱窗*/
    /**
     * Holds the top-level InfoBean and starts empty rather than null.
     */
    public List<InfoBean> info = new ArrayList<>();

    public static class InfoBean extends OperationBaseBean implements Serializable {
        public String img = "";
        /**
         * Image and message-image sizes start at 1, not 0, so dividing by them never meets a zero
         * divisor while they are unset.
         */
        public int img_width = 1;
        public int img_height = 1;
        /**
         * 橱窗 时间标题
         */
        public String message_title = "";
        /**
         * 1 天猫 2 淘宝 3 京东 4 拼多多 5 卷皮
         */
        public String message_type = "";
        /**
         * message_img 橱窗图
         */
        public String message_img = "";
        /**
         * message_img_width 橱窗图width
         */
        public int message_img_width = 1;
        /**
         * message_img_height 橱窗图height
         */
        public int message_img_height = 1;
        /**
         * 商品标题
         */
        public String goods_title = "";
        /**
         * 正常价格
         */
        public String original_price = "0";
        /**
         * 优惠券面额
         */
        public String coupon_quota = "0";
        /**
         * 销量
         */
        public int sale = 0;
        /**
         * 店铺名字
         */
        public String shop_name = "";
        /**
         * 返利
         */
        public String rebate_amount = "0";
        /**
         * 优惠券价格
         */
        public String coupon_price = "0";
        /**
         * is_tmall 是否天猫
         */
        public int is_tmall = 0;
        /**
         * is_more 能否显示 更多
         */
        public int is_more = 0;
        /**
         * pingou_price 拼多多单拼价格
         */
        public double pingou_price = 0;
        /**
         * 优惠券开始时间
         */
        public String coupon_start_time = "";
        /**
         * 优惠券结束时间
         */
        public String coupon_end_time = "";

    }
}
