// Stand-in for Qiyu's user info (com.qiyukf.unicorn.api.YSFUserInfo): the user's id and a JSON array of info rows.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
