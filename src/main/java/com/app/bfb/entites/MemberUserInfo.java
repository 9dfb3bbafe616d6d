/*
 * Maps the reply for one team member: a status code and msg, plus a DataBean with the member's
 * figures. Each figure comes in three copies, one per period. Amounts, both the totals and the
 * per-platform jd_ and pdd_ ones, are doubles that default to 0. Counts such as shopping times,
 * members, friends and times, and also sharebonuses, arrive as strings that default to empty, so
 * callers must parse them before doing arithmetic.
 */
package com.app.bfb.entites;

import java.io.Serializable;

/**
 * One team member's details, for three periods (no suffix, _1 and _2). Money is in cents.
 */
public class MemberUserInfo {
    public int code;
    public String msg = "";
    public DataBean data = new DataBean();

    /**
     * Only DataBean is Serializable, so the member's data, not the whole reply, is what can be put
     * into a Bundle or Intent.
     */
    public static class DataBean implements Serializable {
        public String ddusername = "";
        public String tuijianren = "";
        public String regtime = "";
        public String qq = "";
        public String lastlogintime = "";
        public double total_money;
        public double total_money_1;
        public double total_money_2;
        public String sharebonuses = "";
        public String sharebonuses_1 = "";
        public String sharebonuses_2 = "";
        public String shoppingtimes = "";
        public String shoppingtimes_1 = "";
        public String shoppingtimes_2 = "";
        public double jd_money;
        public double jd_money_1;
        public double jd_money_2;
        public String jd_times = "";
        public String jd_times_1 = "";
        public String jd_times_2 = "";
        public double pdd_money;
        public double pdd_money_1;
        public double pdd_money_2;
        public String pdd_times = "";
        public String pdd_times_1 = "";
        public String pdd_times_2 = "";
        public String members = "";
        public String members_1 = "";
        public String members_2 = "";
        public String members_total = "";
        public String members_total_1 = "";
        public String members_total_2 = "";
        public String friends = "";
        public String friends_1 = "";
        public String friends_2 = "";
        public String friends_total = "";
        public String friends_total_1 = "";
        public String friends_total_2 = "";
        public String times = "";
        public String times_1 = "";
        public String times_2 = "";
    }
}
