package com.app.bfb.entites;

import java.util.List;

/**
 * A Taobao goods description: its pages of HTML holding the detail images.
 */
public class TBCommodityDetailImageInfo {
    public DataBean data;

    public static class DataBean {
        public WdescContent wdescContent;
    }

    public static class WdescContent {
        public List<String> pages;
    }
}
