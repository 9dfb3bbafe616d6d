/*
 * A response with a code and a msg, a data part holding if_see and a list of GoodsInfo, and an
 * info part with message, pvid and ok.
 */
package com.app.bfb.entites;

import java.util.List;

public class SeekListInfo {

    public int code;
    /**
     * The field named data has the inner class type data. Both inner classes are non-static, so
     * their instances need an enclosing instance.
     */
    public data data;
    public info info;
    public String msg;

    public class data {

        public int if_see;
        /**
         * This list holds GoodsInfo, not the inner pageList class declared just below; that class
         * shares only the name.
         */
        public List<GoodsInfo> pageList;

        public class pageList {

            public String auctionId;
            public int biz30day;
            public double couponAmount;
            public String pictUrl;
            public String shopTitle;
            public String title;
            public double tkRate;
            public String userType;
            public double zkPrice;
            public String fanli_je;
        }
    }

    public class info {

        public String message;
        public String pvid;
        /**
         * A boxed Boolean, so it can be null as well as true or false.
         */
        public Boolean ok;
    }



}
