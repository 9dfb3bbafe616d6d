/*
 * Holds one team member row made only of strings, each starting empty; that includes the counts
 * (total_member and the this_month_ ones), which must be parsed before doing arithmetic.
 */
package com.app.bfb.entites;

/**
 * One member of the user's team.
 */
public class TeamMemberInfo {
    public String uid = "";
    public String role_type = "";
    public String type = "";
    public String img = "";
    public String nick_name = "";
    public String mobile = "";
    public String role_img = "";
    public String last_login_time = "";
    public String total_member = "";
    public String this_month_new_member = "";
    public String this_month_shopping_count = "";
}
