package com.app.bfb.entites;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's friends, with their total count.
 */
public class CircleOfFriendsInfoV2 {
    public int code;
    public String msg = "";
    public DataBean data = new DataBean();

    public static class DataBean {
        public Group haoyou = new Group();
    }

    public static class Group {
        public int total;
        public List<ItemBean> data = new ArrayList<>();
    }

    /**
     * One friend. members and friends count their direct and indirect members.
     */
    public static class ItemBean {
        public String uid = "";
        public String ddusername = "";
        public String lastlogintime = "";
        public String tuijianren = "";
        public String email = "";
        public String qq = "";
        public String yaoqingma = "";
        public String mobile = "";
        public String shoppingtimes = "";
        public String regtime = "";
        public String members = "";
        public String friends = "";
    }
}
