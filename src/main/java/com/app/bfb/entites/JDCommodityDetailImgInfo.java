/*
 * Gson reads and writes this type through JDCommodityDetailImgInfoTypeAdapter rather than by field
 * reflection, so that adapter decides how data, code and msg are filled.
 */
package com.app.bfb.entites;

import com.app.bfb.data.json.JDCommodityDetailImgInfoTypeAdapter;
import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;
import java.util.List;

@JsonAdapter(JDCommodityDetailImgInfoTypeAdapter.class)
public class JDCommodityDetailImgInfo {
    public List<String> data = new ArrayList<>();
    public int code;
    public String msg;
}
