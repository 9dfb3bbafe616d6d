package com.app.bfb.entites;

/**
 * Taobao authorisation still needed: the page for special or for relation authorisation, empty
 * when it is done.
 */
public class TaoAuthInfo {
    public String special = "";
    public String relation = "";
}
