/*
 * A response with a numeric code, a msg string and a data list of GoodsInfo items. No field has a
 * default.
 */
package com.app.bfb.entites;

import java.util.List;

public class SeekJDListInfo {

    public int code;
    public String msg;
    public List<GoodsInfo> data;



}
