/*
 * One period's income summary held as strings (title, status, sum, self, team and dividend income,
 * and month), all "" by default.
 */
package com.app.bfb.entites;

public class RemainingSumInfoV2 {


    public String title = "",status = "", sum_income = "", self_income = "", team_income = "", dividend_income = "" ;
    public String month = "";

    /**
     * Repeats the same fields without defaults, so they start null.
     */
    public static class ResultsBean {
        public String title;
        public String status;
        public String sum_income;
        public String self_income;
        public String team_income;
        public String dividend_income;
        public String month;
    }

}
