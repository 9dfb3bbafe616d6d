package com.app.bfb.entites;

import java.io.Serializable;

/**
 * The user's team: who recommended the user and that person's recommender.
 */
public class TeamSummaryInfo implements Serializable {
    public String recommend_mobile = "";
    public String recommend_img = "";
    public String superior_recommend_mobile = "";
    public String superior_recommend_img = "";
    public String we_chat = "";
}
