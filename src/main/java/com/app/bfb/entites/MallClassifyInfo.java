package com.app.bfb.entites;

/**
 * One goods category of a mall.
 */
public class MallClassifyInfo {
    public String cid = "";
    public String title = "";
}
