/*
 * Shows one member's profile and earnings figures, passed in through the launching intent, with
 * three tabs for this month, last month and the month before that. `start` packs a display string
 * and a serializable `MemberUserInfo.DataBean`. `onCreate` binds the views, then `initData` reads
 * both extras, labels the tabs and adds long-press copy actions; after that `bindData(1)` shows
 * this month. A tab click highlights that tab and calls `bindData` again with 1, 2 or 3, which
 * picks the unsuffixed, `_1` or `_2` set of bean fields. `userInfo` is read on every bind and on
 * every long press.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.MemberUserInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.ClipboardUtils;
import unnamed.PriceUtil;
import unnamed.ToastHelper;

public class UserInfoV2 extends BaseActivity {
    @BindView(R.id.team_management_wechat_text)
    TextView tab1;
    @BindView(R.id.text)
    TextView tab2;
    @BindView(R.id.text2)
    TextView tab3;
    @BindView(R.id.download_info_progress)
    TextView ds;
    @BindView(R.id.videoView)
    TextView userName;
    @BindView(R.id.totalNumber)
    TextView tjr;
    @BindView(R.id.join_time)
    TextView join;
    @BindView(R.id.qqTv)
    TextView qq;
    @BindView(R.id.filterBar)
    TextView lastLoginTime;
    @BindView(R.id.smallLabel)
    TextView shoppingNumber;
    @BindView(R.id.showCustom)
    TextView shareAward;
    @BindView(R.id.showTv)
    TextView share_award_tb;
    @BindView(R.id.small_id)
    TextView shopping_number_tb;
    @BindView(R.id.showHome)
    TextView share_award_jd;
    @BindView(R.id.small_close)
    TextView shopping_number_jd;
    @BindView(R.id.showTitle)
    TextView share_award_pdd;
    @BindView(R.id.small_icon)
    TextView shopping_number_pdd;
    @BindView(R.id.company_circle)
    TextView companyCircle;
    @BindView(R.id.viewPage)
    TextView validMember;
    /**
     * Taken from the "ds" extra and written unchanged into the `ds` view on every bind.
     */
    private String downloadInfo;
    /**
     * Read from the "DataBean" extra. It is dereferenced without a check in `bindData` and in both
     * context-menu listeners, so callers must supply it.
     */
    private MemberUserInfo.DataBean userInfo;

    /**
     * Pass a non-null bean. `initData` reads it back with `getSerializableExtra`, so the bean
     * travels as a Serializable.
     */
    public static void start(Context context, String ds, MemberUserInfo.DataBean dataBean) {
        Intent intent = new Intent(context, UserInfoV2.class);
        intent.putExtra("ds", ds);
        intent.putExtra("DataBean", dataBean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification2);
        // Binding must come before `initData`, because `initData` sets text and listeners on the
        // bound tab and name views.
        ButterKnife.bind(this);
        initData();
        bindData(1);
    }

    private void initData() {
        Intent intent = getIntent();
        downloadInfo = intent.getStringExtra("ds");
        userInfo = (MemberUserInfo.DataBean) intent.getSerializableExtra("DataBean");
        initTitle(true, getString(R.string.user_info), false, false);
        //设置tab的日期
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        //两个月前
        calendar.add(Calendar.MONTH, -2);
        // Pattern "M" gives the month number without a leading zero, for example "3" and not "03",
        // which matches the keys in `getMonthName`. In March, going back two months gives January,
        // so "1" becomes 一月 for `tab3`.
        SimpleDateFormat dft = new SimpleDateFormat("M", Locale.CHINA);
        String preDate = dft.format(calendar.getTime());
        tab3.setText(getMonthName(preDate));
        //上个月
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -1);
        String before = dft.format(calendar.getTime());
        tab2.setText(getMonthName(before));
        tab1.setText("本月");

        // Building the context menu is used here only as a long-press hook. It copies the account
        // name and leaves the menu empty, and it does nothing when the name is empty.
        userName.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                if (!TextUtils.isEmpty(userInfo.ddusername)) {
                    ClipboardUtils.copyText(UserInfoV2.this, userInfo.ddusername);
                    ToastHelper.showToast("账号已复制");
                }
            }
        });
        // The same long-press copy, applied to the referrer value.
        tjr.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                if (!TextUtils.isEmpty(userInfo.tuijianren)) {
                    ClipboardUtils.copyText(UserInfoV2.this, userInfo.tuijianren);
                    ToastHelper.showToast("推荐人已复制");
                }
            }
        });
    }

    /**
     * All three ids are bound as TextViews, so the cast holds. The first tab (labelled 本月) shows
     * type 1, `text` shows type 2 (last month) and `text2` shows type 3 (two months ago).
     */
    @OnClick({R.id.team_management_wechat_text, R.id.text, R.id.text2})
    public void onViewClicked(View view) {
        highlightTab((TextView) view);
        switch (view.getId()) {
            case R.id.team_management_wechat_text:
                bindData(1);
                break;
            case R.id.text:
                bindData(2);
                break;
            case R.id.text2:
                bindData(3);
                break;
            default:
                break;
        }
    }

    /**
     * Every tab is reset to a white background and grey text before the chosen one is coloured, so
     * only one tab looks selected.
     */
    private void highlightTab(TextView tabView) {
        tab1.setBackgroundColor(ContextCompat.getColor(this, R.color._ffffff));
        tab2.setBackgroundColor(ContextCompat.getColor(this, R.color._ffffff));
        tab3.setBackgroundColor(ContextCompat.getColor(this, R.color._ffffff));
        tab1.setTextColor(ContextCompat.getColor(this, R.color._3F3F40));
        tab2.setTextColor(ContextCompat.getColor(this, R.color._3F3F40));
        tab3.setTextColor(ContextCompat.getColor(this, R.color._3F3F40));
        tabView.setTextColor(ContextCompat.getColor(this, R.color._F54275));
        tabView.setBackgroundColor(ContextCompat.getColor(this, R.color._FFF2F6));
    }

    /**
     * The profile lines are refreshed on every call. `type` picks the figures: 1 reads unsuffixed
     * fields, 2 reads `_1` fields and 3 reads `_2` fields. Any other value leaves the figures as
     * they were.
     */
    private void bindData(int type) {
        ds.setText(downloadInfo);
        userName.setText(userInfo.ddusername);
        tjr.setText(userInfo.tuijianren);
        join.setText(userInfo.regtime);
        qq.setText(userInfo.qq);
        lastLoginTime.setText(userInfo.lastlogintime);

        if (type == 1) {
            // The money fields are divided by 100.0, which avoids integer division. A value of
            // 1234 becomes "12.34" before `PriceUtil.formatPrice` and the currency pattern are
            // applied.
            setAmountText(shareAward, PriceUtil.formatPrice(String.valueOf(userInfo.total_money / 100.0)), R.string.element_symbol);
            // `sharebonuses` is already a string and is shown without scaling.
            setAmountText(share_award_tb, userInfo.sharebonuses, R.string.element_symbol);
            setAmountText(shopping_number_tb, userInfo.shoppingtimes, R.string.count_symbol);

            setAmountText(share_award_jd, PriceUtil.formatPrice(String.valueOf(userInfo.jd_money / 100.0)), R.string.element_symbol);
            setAmountText(shopping_number_jd, userInfo.jd_times, R.string.count_symbol);

            setAmountText(share_award_pdd, PriceUtil.formatPrice(String.valueOf(userInfo.pdd_money / 100.0)), R.string.element_symbol);
            setAmountText(shopping_number_pdd, userInfo.pdd_times, R.string.count_symbol);

            // Members and friends are shown as "count/total人".
            setMembersText(validMember, userInfo.members, userInfo.members_total);
            setMembersText(companyCircle, userInfo.friends, userInfo.friends_total);
            setAmountText(shoppingNumber, userInfo.times, R.string.count_symbol);
        } else if (type == 2) {
            setAmountText(shareAward, PriceUtil.formatPrice(String.valueOf(userInfo.total_money_1 / 100.0)), R.string.element_symbol);
            setAmountText(share_award_tb, userInfo.sharebonuses_1, R.string.element_symbol);
            setAmountText(shopping_number_tb, userInfo.shoppingtimes_1, R.string.count_symbol);

            setAmountText(share_award_jd, PriceUtil.formatPrice(String.valueOf(userInfo.jd_money_1 / 100.0)), R.string.element_symbol);
            setAmountText(shopping_number_jd, userInfo.jd_times_1, R.string.count_symbol);

            setAmountText(share_award_pdd, PriceUtil.formatPrice(String.valueOf(userInfo.pdd_money_1 / 100.0)), R.string.element_symbol);
            setAmountText(shopping_number_pdd, userInfo.pdd_times_1, R.string.count_symbol);

            setMembersText(validMember, userInfo.members_1, userInfo.members_total_1);
            setMembersText(companyCircle, userInfo.friends_1, userInfo.friends_total_1);
            setAmountText(shoppingNumber, userInfo.times_1, R.string.count_symbol);

        } else if (type == 3) {
            setAmountText(shareAward, PriceUtil.formatPrice(String.valueOf(userInfo.total_money_2 / 100.0)), R.string.element_symbol);
            setAmountText(share_award_tb, userInfo.sharebonuses_2, R.string.element_symbol);
            setAmountText(shopping_number_tb, userInfo.shoppingtimes_2, R.string.count_symbol);

            setAmountText(share_award_jd, PriceUtil.formatPrice(String.valueOf(userInfo.jd_money_2 / 100.0)), R.string.element_symbol);
            setAmountText(shopping_number_jd, userInfo.jd_times_2, R.string.count_symbol);

            setAmountText(share_award_pdd, PriceUtil.formatPrice(String.valueOf(userInfo.pdd_money_2 / 100.0)), R.string.element_symbol);
            setAmountText(shopping_number_pdd, userInfo.pdd_times_2, R.string.count_symbol);

            setMembersText(validMember, userInfo.members_2, userInfo.members_total_2);
            setMembersText(companyCircle, userInfo.friends_2, userInfo.friends_total_2);
            setAmountText(shoppingNumber, userInfo.times_2, R.string.count_symbol);
        }
    }

    /**
     * `type` is the id of a string resource used as the format pattern around `amount`. When
     * `amount` is null or empty, the view keeps whatever it last showed, which may be a figure
     * from a previously selected tab.
     */
    private void setAmountText(TextView textView, String amount, int type) {
        if (!TextUtils.isEmpty(amount)) {
            textView.setText(String.format(getString(type), amount));
        }
    }

    /**
     * Only `member` is checked. For example, 5 and 20 give "5/20人".
     */
    private void setMembersText(TextView textView, String member, String members) {
        if (!TextUtils.isEmpty(member)) {
            textView.setText(String.format("%s/%s人", member, members));
        }
    }


    /**
     * Maps "1" to "12" to Chinese month names; any other input returns an empty string.
     */
    private String getMonthName(String month) {
        String monthName = "";
        switch (month) {
            case "1":
                monthName = "一月";
                break;
            case "2":
                monthName = "二月";
                break;
            case "3":
                monthName = "三月";
                break;
            case "4":
                monthName = "四月";
                break;
            case "5":
                monthName = "五月";
                break;
            case "6":
                monthName = "六月";
                break;
            case "7":
                monthName = "七月";
                break;
            case "8":
                monthName = "八月";
                break;
            case "9":
                monthName = "九月";
                break;
            case "10":
                monthName = "十月";
                break;
            case "11":
                monthName = "十一月";
                break;
            case "12":
                monthName = "十二月";
                break;
        }
        return monthName;
    }

}
