/*
 * Maps one page of the share-award reply: a status code and msg, and a DataBean whose list, empty
 * by default, holds title, money and addtime strings.
 */
package com.app.bfb.entites;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of share awards.
 */
public class ShareAwardInfo {
    public int code;
    public String msg = "";
    public DataBean data = new DataBean();

    public static class DataBean {
        public List<ItemBean> data = new ArrayList<>();
    }

    public static class ItemBean {
        public String title = "";
        public String money = "";
        public String addtime = "";
    }
}
