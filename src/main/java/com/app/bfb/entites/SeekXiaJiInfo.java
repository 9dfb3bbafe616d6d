/*
 * Maps a team search reply: a status code and msg, and a DataBean with four groups (haoyou,
 * ddusername, webname, uidcode), each holding a list of matched members.
 */
package com.app.bfb.entites;

import java.util.ArrayList;
import java.util.List;

/**
 * Team members found by a search, grouped by the field that matched.
 */
public class SeekXiaJiInfo {
    public int code;
    public String msg = "";
    public DataBean data = new DataBean();

    public static class DataBean {
        public Group haoyou = new Group();
        public Group ddusername = new Group();
        public Group webname = new Group();
        public Group uidcode = new Group();
    }

    public static class Group {
        /**
         * Each group starts with an empty list, so a group the reply leaves out reads as having no
         * matches.
         */
        public List<ItemBean> data = new ArrayList<>();
    }

    public static class ItemBean {
        public String uid = "";
        public String img = "";
        public String ddusername = "";
        public String regtime = "";
    }
}
