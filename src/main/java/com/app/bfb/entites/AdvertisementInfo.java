/*
 * Holds a list of advertisement images, each with an image address, an id, a timestamp and a
 * HomeTypeSettingInfo.InfoBean. The constructors set every field, so a fresh object has an empty
 * list and no null members.
 */
package com.app.bfb.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdvertisementInfo implements Serializable {

    public List<ImageBean> image;

    public AdvertisementInfo() {
        image = new ArrayList<>();
    }

    public static class ImageBean implements Serializable {
        public String img;
        public String img_id;
        public long timestamp;
        public HomeTypeSettingInfo.InfoBean info;

        public ImageBean() {
            img = "";
            img_id = "";
            timestamp = 0;
            info = new HomeTypeSettingInfo.InfoBean();
        }
    }
}
