/*
 * Carries qq and wechat binding values; both start as the string "1" rather than empty.
 */
package com.app.bfb.entites;

/**
 * 绑定信息
 */

public class BindingInfo {

    public String qq;
    public String wechat;

    public BindingInfo() {
        qq = "1";
        wechat = "1";
    }

    public class data {
        public String qq;
        public String wechat;
    }
}
