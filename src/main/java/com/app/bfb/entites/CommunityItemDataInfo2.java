/*
 * Another community-post shape, holding an item id, text, images and attached goods. The top-level
 * fields use Image and Goods, which have defaults. The nested Results repeats the same fields with
 * its own lowercase image and goods types, which have no defaults.
 */
package com.app.bfb.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityItemDataInfo2 implements Serializable {
    public int item_id;       // 推荐内容id
    public String content;
    public String activity_img;
    public String commits;
    public int share_count;   // 分享量
    public String publish_time; //发布时间
    public String avatar;           //头像
    public String publish_name;
    public List<Image> image;
    public List<Goods> goods;

    public static class Results implements Serializable {
        public int item_id;       // 推荐内容id
        public String content;
        public String activity_img;
        public String commits;
        public int share_count;   // 分享量
        public String publish_time; //发布时间
        public String avatar;           //头像
        public String publish_name;
        /**
         * Inside Results, the names image and goods refer to Results' own nested classes, not to
         * the top-level Image and Goods.
         */
        public List<image> image;
        public List<goods> goods;

        public class image implements Serializable {
            public String img;
            public int width;
            public int height;
        }

        public static class goods extends GoodsInfo {
            /**
             * A boxed Boolean here can be null, unlike Goods.goods_status, which is a primitive
             * that starts false.
             */
            public Boolean goods_status;
        }
    }

    public static class Goods extends GoodsInfo {
        public boolean goods_status = false;
    }

    public static class Image implements Serializable {
        public String img;
        public int width;
        public int height;

        /**
         * Sizes default to 1 rather than 0, as in CommunityItemDataInfo.ImgSize.
         */
        public Image() {
            img = "";
            width = 1;
            height = 1;
        }
    }

    public CommunityItemDataInfo2() {
        item_id = 0;
        content = "";
        activity_img = "";
        commits = "";
        share_count = 0;
        publish_time = "";
        avatar = "";
        publish_name = "";
        image = new ArrayList<>();
        goods = new ArrayList<>();
    }
}
