/*
 * Holds a response with a code, an ext value, a message and a list of entries. Each entry has
 * texts, image URLs and a list of goods, and each goods item has an open_data block of prices,
 * coupon and shop details. The only method, equals, walks the entries and each entry's goods in
 * list order and returns false at the first field that differs. The top-level code, ext and msg
 * never take part, so two responses whose entries match but whose codes differ compare equal.
 */
package com.app.bfb.entites;

import java.util.List;

@Deprecated
public class FaddishGoodsInfo {

    public int code;
    public int ext;
    public String msg;
    public List<DataBean> data;

    /**
     * Identity counts as equal first. Otherwise both sides are compared position by position, so
     * the same entries in another order make the objects unequal.
     */
    @Override
    public boolean equals(Object other) {

        // Becomes true only when identity holds or when every loop below finishes without an early
        // return.
        boolean equal = false;
        if (super.equals(other)) {
            equal = true;
        } else {
            // Anything but another FaddishGoodsInfo, null included, is unequal. From here on, data
            // and every compared field on both sides must be non-null, or the String and list
            // comparisons throw NullPointerException.
            if (!(other instanceof FaddishGoodsInfo)) {
                return false;
            }
            List<DataBean> otherData = ((FaddishGoodsInfo) other).data;
            // Lists of different lengths are rejected before the loop, so the loop can index both
            // lists with the same i.
            if (data.size() != otherData.size()) {
                return false;
            }
            // For each entry the int fields are compared first, then the Strings with equals, then
            // the image list, avatar and publish_name, then the goods list. Every DataBean field
            // takes part.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).id != otherData.get(i).id)
                    return false;
                if (data.get(i).share_user_id != otherData.get(i).share_user_id)
                    return false;
                if (data.get(i).share_count != otherData.get(i).share_count)
                    return false;
                if (data.get(i).sort != otherData.get(i).sort)
                    return false;
                if (data.get(i).is_publish != otherData.get(i).is_publish)
                    return false;
                if (data.get(i).admin_id != otherData.get(i).admin_id)
                    return false;

                // String fields use equals, so a null on this side throws, while a null only on
                // the other side just reads as unequal.
                if (!data.get(i).content.equals(otherData.get(i).content))
                    return false;
                if (!data.get(i).commits.equals(otherData.get(i).commits))
                    return false;
                if (!data.get(i).publish_time.equals(otherData.get(i).publish_time))
                    return false;
                if (!data.get(i).created_at.equals(otherData.get(i).created_at))
                    return false;
                if (!data.get(i).updated_at.equals(otherData.get(i).updated_at))
                    return false;

                if (data.get(i).imgs.size() != otherData.get(i).imgs.size())
                    return false;
                else {
                    // Images are compared element by element with String.equals after the sizes
                    // match, so the same URLs in another order are unequal.
                    for (int j = 0; j < data.get(i).imgs.size(); j++)
                        if (!data.get(i).imgs.get(j).equals(otherData.get(i).imgs.get(j)))
                            return false;
                }

                if (!data.get(i).avatar.equals(otherData.get(i).avatar))
                    return false;
                if (!data.get(i).publish_name.equals(otherData.get(i).publish_name))
                    return false;


                // Only the goods fields compared below count. GoodsBean.is_tmall, and
                // pingou_price, the coupon times, small_images, commission_rate, is_tmall and
                // fanli_bl in open_data, are left out, so goods that differ only there compare
                // equal.
                List<DataBean.GoodsBean> otherGoods = otherData.get(i).goods;
                if (data.get(i).goods.size() != otherGoods.size())
                    return false;
                else {
                    // Each goods item on both sides needs a non-null open_data for the nested
                    // reads below.
                    for (int j = 0; j < otherGoods.size(); j++) {
                        if (data.get(i).goods.get(j).id != otherGoods.get(j).id)
                            return false;
                        if (data.get(i).goods.get(j).share_sales_id != otherGoods.get(j).share_sales_id)
                            return false;
                        if (data.get(i).goods.get(j).jump_type != otherGoods.get(j).jump_type)
                            return false;
                        if (data.get(i).goods.get(j).type != otherGoods.get(j).type)
                            return false;
                        if (data.get(i).goods.get(j).status != otherGoods.get(j).status)
                            return false;
                        if (!data.get(i).goods.get(j).data_id.equals(otherGoods.get(j).data_id))
                            return false;
                        if (!data.get(i).goods.get(j).content.equals(otherGoods.get(j).content))
                            return false;
                        if (!data.get(i).goods.get(j).open_data.title.equals(otherGoods.get(j).open_data.title))
                            return false;
                        if (!data.get(i).goods.get(j).open_data.data_id.equals(otherGoods.get(j).open_data.data_id))
                            return false;
                        if (!data.get(i).goods.get(j).open_data.img.equals(otherGoods.get(j).open_data.img))
                            return false;
                        // Doubles are compared with !=, so 0.0 and -0.0 match, while a NaN price
                        // never matches, not even in a copy of the same object.
                        if (data.get(i).goods.get(j).open_data.price != otherData.get(i).goods.get(j).open_data.price)
                            return false;
                        if (!data.get(i).goods.get(j).open_data.nick.equals(otherGoods.get(j).open_data.nick))
                            return false;
                        if (data.get(i).goods.get(j).open_data.sell != otherData.get(i).goods.get(j).open_data.sell)
                            return false;
                        // lq_url is compared only when both sides hold one. If either side is null
                        // the field is skipped, so a null and any URL count as matching.
                        if (data.get(i).goods.get(j).open_data.lq_url != null && otherData.get(i).goods.get(j).open_data.lq_url != null) {
                            if (!data.get(i).goods.get(j).open_data.lq_url.equals(otherGoods.get(j).open_data.lq_url))
                                return false;
                        }

                        if (data.get(i).goods.get(j).open_data.quan_price != otherData.get(i).goods.get(j).open_data.quan_price)
                            return false;
                        if (data.get(i).goods.get(j).open_data.quanhoujia != otherData.get(i).goods.get(j).open_data.quanhoujia)
                            return false;
                        if (data.get(i).goods.get(j).open_data.fanli_je != otherData.get(i).goods.get(j).open_data.fanli_je)
                            return false;

                        if (!data.get(i).goods.get(j).created_at.equals(otherGoods.get(j).created_at))
                            return false;
                        if (!data.get(i).goods.get(j).updated_at.equals(otherGoods.get(j).updated_at))
                            return false;
                        // Goods image lists must first match in size. When both are empty the loop
                        // below makes no comparison at all.
                        if (data.get(i).goods.get(j).imgs.size() != otherGoods.get(j).imgs.size())
                            return false;
                        else {
                            // Each pass compares the two whole image lists with List.equals, so
                            // the first pass already settles the result.
                            for (int k = 0; k < otherGoods.get(j).imgs.size(); k++)
                                if (!data.get(i).goods.get(j).imgs.equals(otherData.get(i).goods.get(j).imgs))
                                    return false;
                        }
                    }
                }
            }
            // Reached only when every size and field check has passed.
            equal = true;
        }
        return equal;

    }

    public static class DataBean {

        public int id;
        public int share_user_id;
        public int share_count;
        public int sort;
        public int is_publish;
        public int admin_id;
        public String content;
        public String commits;
        public String publish_time;
        public String created_at;
        public String updated_at;
        public String avatar;
        public String publish_name;
        public List<String> imgs;
        public List<GoodsBean> goods;

        /**
         * Each goods item is compared field by field against the goods item at the same position
         * in the other entry's list.
         */
        public static class GoodsBean {

            public int id;
            public int share_sales_id;
            public int jump_type;
            public int type;
            public int status;
            public String data_id;
            public String content;
            public OpenDataBean open_data;
            public String created_at;
            public String updated_at;
            public List<String> imgs;
            public int is_tmall;

            /**
             * Money amounts here are doubles and commission_rate is a float. The price comparisons
             * in equals are therefore exact numeric matches, with no rounding.
             */
            public static class OpenDataBean {

                public String title;
                public String data_id;
                public String img;
                public double pingou_price;
                /**
                 * 原人民币价格
                 */
                public double price;
                public String nick;
                public int sell;
                public String lq_url;
                public double quan_price;
                public double quanhoujia;
                public double fanli_je;
                public String coupon_start_time;
                /**
                 * 优惠券失效时间
                 */
                public String coupon_end_time;
                /**
                 * 小图列表
                 */
                public List<String> small_images;
                /**
                 * 佣金比率
                 */
                public float commission_rate;
                /**
                 * 天猫标记
                 */
                public int is_tmall;
                /**
                 * 返利金额占比
                 */
                public double fanli_bl;
            }
        }
    }
}
