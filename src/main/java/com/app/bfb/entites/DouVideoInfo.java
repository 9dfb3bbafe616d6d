/*
 * Extends GoodsInfo with a video's address, first-frame image, watch label and guide text, plus a
 * list of flipper entries, each holding a type, a label and a nick. The constructors give empty
 * strings, type 0 and an empty list.
 */
package com.app.bfb.entites;

import java.util.ArrayList;
import java.util.List;

public class DouVideoInfo extends GoodsInfo {

    public String video_url;
    public String video_first_frame;
    public String video_watch_label;
    public String guide_article;
    public List<FlipperData> flipper_data;

    public static class FlipperData {
        public int type;
        public String label;
        public String nick;

        public FlipperData() {
            type = 0;
            label = "";
            nick = "";
        }
    }
    public DouVideoInfo() {
        video_url = "";
        video_first_frame = "";
        video_watch_label = "";
        guide_article = "";
        flipper_data = new ArrayList<>();
    }
}
