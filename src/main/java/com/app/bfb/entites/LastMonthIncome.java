/*
 * Stores one user's income figures as an ObjectBox entity, all as Strings. They cover the
 * withdrawn total, the daily and monthly estimates, and an estimate value with its title and month
 * for this month and last month. Rows are keyed by boxID and indexed on uid for lookup by user.
 */
package com.app.bfb.entites;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

import unnamed.UserManager;

/**
 * 记录上月收益
 */
@Entity
public class LastMonthIncome {
    /**
     * ObjectBox treats an id of 0 as a new object and assigns an id when the object is put.
     */
    @Id
    public long boxID;
    /**
     * 用户ID
     */
    @Index
    public String uid = UserManager.getUserId();
    public String last_month = "";//上个月的日期YY-MM
    /**
     * 累计提现金额
     */
    public String sum_withdraw_money = "0";
    /**
     * 今日预估收益
     */
    public String today_estimate = "0";
    /**
     * 昨日预估收益
     */
    public String yesterday_estimate = "0";
    /**
     * 本月预估收益
     */
    public String month_estimate = "0";
    /**
     * 上个月预估收益
     */
    public String last_month_estimate = "0";

    /**
     * 本月预估收益估计值 （本月预估和最近确定比较，选择那个大那个）
     * 返利签收后该字段值置为空
     */
    public String month_income_estimate = "0";
    /**
     * 本月预估收益估计值名称 +前缀
     */
    public String month_income_estimate_title = "";
    /**
     * 本月预估收益估计值date 月份
     */
    public String month_income_estimate_date = "2018-12";
    /**
     * 上月预估收益估计值 （预估收益和最近确定比较，选择那个大那个）
     */
    public String last_month_income_estimate = "0";
    /**
     * 上月预估收益估计值名称 +前缀
     */
    public String last_month_income_estimate_title = "";
    /**
     * 上月预估收益估计值date 月份
     */
    public String last_month_income_estimate_date = "2018-12";
}
