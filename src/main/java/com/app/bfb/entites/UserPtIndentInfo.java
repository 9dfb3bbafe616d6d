/*
 * Maps the Pinduoduo order reply: a status code and msg, and a DataBean whose items list, empty by
 * default, uses the shared DetailsBean type.
 */
package com.app.bfb.entites;

import java.util.ArrayList;
import java.util.List;

/**
 * Pinduoduo orders: one page of items.
 */
public class UserPtIndentInfo {
    public int code;
    public String msg = "";
    public DataBean data = new DataBean();

    public static class DataBean {
        public List<IndentDataBean.DetailsBean> items = new ArrayList<>();
    }
}
