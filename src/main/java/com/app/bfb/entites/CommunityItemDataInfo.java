/*
 * A community post's content, counts, publishing data, image addresses and per-image sizes. The
 * constructor fills every field, so none of them is null.
 */
package com.app.bfb.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityItemDataInfo implements Serializable {

    public int id;     //内容id
    public int type;    //内容类型
    public String content;   //文章文字内容
    public String link;
    public int share_count;     //分享数量
    public int sort;      //序号
    public int is_publish;      //是否发布
    public String publish_time; //发布时间
    public String created_at; //创建时间
    public int img_type;      //图片类型
    public String avatar;
    public String publish_name;
    /**
     * imgs holds plain addresses, while each imgs_size entry carries an image's url together with
     * its width and height.
     */
    public List<String> imgs;
    public List<ImgSize> imgs_size;

    public CommunityItemDataInfo() {
        id = 0;
        type = 0;
        content = "";
        link = "";
        share_count = 0;
        sort = 0;
        is_publish = 0;
        publish_time = "";
        created_at = "";
        img_type = 0;
        avatar = "";
        publish_name = "";
        imgs = new ArrayList<>();
        imgs_size = new ArrayList<>();
    }

    public static class ImgSize implements Serializable {
        public String url;           //图片地址
        public int width;           //图片宽度
        public int height;          //图片高度

        public ImgSize() {
            url = "";
            // Width and height default to 1, so a width/height ratio taken from an unfilled entry
            // is 1 and never divides by zero.
            width = 1;
            height = 1;
        }
    }

    public static class imgsSize implements Serializable {
        public String url;           //图片地址
        public int width;           //图片宽度
        public int height;          //图片高度
    }
}
