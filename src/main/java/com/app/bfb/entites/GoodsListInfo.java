/*
 * Wraps a page of products, read from shop_info or goods_info, together with banners, a list id, a
 * flag and two URLs, all starting non-null.
 */
package com.app.bfb.entites;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsListInfo implements Serializable {
    public static class BannerBean implements Serializable {
        public String img = "";
        /**
         * Banner sizes start at 1 rather than 0, so a width-to-height ratio stays finite when the
         * values are missing.
         */
        public int image_width = 1;
        public int image_height = 1;
    }

    @SerializedName(alternate = {"goods_info"}, value = "shop_info")
    public List<GoodsInfo> shop_info = new ArrayList<>();
    public int if_see = 2;
    public List<BannerBean> goodinfo = new ArrayList<>();

    public String list_id = "";/**ID 用于搜索的下一页**/
    public String schema_url = "";

    public String mobile_url = "";
}
