/*
 * Shows the current month's Taobao orders in four status tabs, one NewIndentFragment per page,
 * with a MagicIndicator tab strip kept in step with the ViewPager. onCreate sets the layout,
 * builds pages and tabs in initViews with shop kind 1, then calls loadCounts. loadCounts requests
 * the first page of all orders and writes each status count into its tab title view. That callback
 * reads the navigator that initViews installs, so initViews must run first. The month string is
 * fixed once per activity and is used both by the count request and by getDate.
 */
package com.app.bfb.activity.fragmentActivity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.adapter.FragmentListPagerAdapter;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.TBIndentInfo;
import com.app.bfb.fragment.newFragment.NewIndentFragment;
import com.app.bfb.view.MyIndentPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.IndentStatus;
import unnamed.ToastHelper;

/**
 * Taobao orders of the current month, one tab per status with its count. The store and
 * Pinduoduo order screens are built the same way.
 */
public class TbIndentFragmentActivity extends BaseActivity {
    /**
     * Tab order is all, pending settlement, settled, invalid. The index of each title is also the
     * status position passed to NewIndentFragment.newInstance and the tab index that loadCounts
     * fills, so the three must stay aligned.
     */
    static final String[] TITLES = {"全部", "待结算", "已结算", "已失效"};

    TextView mTitle_text;
    TextView mTvDate;
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    FragmentListPagerAdapter pagerAdapter;
    /**
     * Formatted once when the activity is constructed, as four-digit year, dash, two-digit month,
     * so a March value ends in "-03". It stays the same if the screen is left open past the end of
     * the month.
     */
    private final String date = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent);
        ButterKnife.bind(this);
        // Must come before loadCounts, whose success callback casts the navigator set up here.
        initViews(1, "淘宝订单");
        loadCounts();
    }

    /**
     * tag is the shop kind that NewIndentFragment takes: 1 Taobao, 2 store, 3 Pinduoduo.
     */
    void initViews(int tag, String titleText) {
        ((TextView) findViewById(R.id.totalLayout)).setText(titleText);
        mTvDate.setText(date);
        List<Fragment> fragments = new ArrayList<>();
        // Pages are created eagerly, one per title, with i as the status position 0 to 3 and tag
        // as the shop kind.
        for (int i = 0; i < TITLES.length; i++) {
            fragments.add(NewIndentFragment.newInstance(i, tag));
        }
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments, TITLES);
        mViewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the tabs share the strip width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyIndentPagerTitleView titleView = new MyIndentPagerTitleView(context, TITLES[index]);
                titleView.setNormalColor(getResources().getColor(R.color._333333));
                titleView.setSelectedColor(Color.parseColor("#FF4D4F"));
                // Tab taps move the pager. The other direction, swipes updating the selected tab,
                // comes from ViewPagerHelper.bind below.
                titleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no underline indicator is drawn; only the title colours
                // mark the selection.
                return null;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    public String getDate() {
        return date;
    }

    /**
     * Asks for the first page of all orders, for the counts per status.
     */
    void loadCounts() {
        // Shown here and dismissed in both onSuccess and onFailure.
        loadingDialog.show();
        Map<String, String> params = new TreeMap<>();
        params.put("page", "1");
        params.put("limit", "10");
        // Status position 0 is the same one used by the all tab. The success path reads only
        // data.count, so page 1 with limit 10 is enough.
        params.put("status", IndentStatus.TB.getStatus(0));
        params.put("date", date);
        DataRepository.getInstance().getTBIndent(params, new ApiCallback<TBIndentInfo>() {
            // Holds the enclosing activity so the anonymous callback can reach its dialog and
            // indicator.
            final TbIndentFragmentActivity activity = TbIndentFragmentActivity.this;

            @Override
            public void onSuccess(TBIndentInfo tBIndentInfo) {
                // Dismissed before the result is checked, so the dialog closes on every outcome.
                this.activity.loadingDialog.dismiss();
                if (tBIndentInfo.code == 200) {
                    // The navigator must be a CommonNavigator whose tabs 0 to 3 are
                    // MyIndentPagerTitleView, in the order all, wait, finish, invalid. Counts arrive as
                    // numeric strings, e.g. "12" becomes 12.
                    CommonNavigator commonNavigator = (CommonNavigator) this.activity.mMagicIndicator.getNavigator();
                    ((MyIndentPagerTitleView) commonNavigator.getPagerTitleView(0)).setTvNumber(Integer.parseInt(tBIndentInfo.data.count.all));
                    ((MyIndentPagerTitleView) commonNavigator.getPagerTitleView(1)).setTvNumber(Integer.parseInt(tBIndentInfo.data.count.wait));
                    ((MyIndentPagerTitleView) commonNavigator.getPagerTitleView(2)).setTvNumber(Integer.parseInt(tBIndentInfo.data.count.finish));
                    ((MyIndentPagerTitleView) commonNavigator.getPagerTitleView(3)).setTvNumber(Integer.parseInt(tBIndentInfo.data.count.invalid));
                    return;
                }
                // For a non-200 code the server's msg is shown and the tab counts keep their
                // previous values.
                ToastHelper.showToast(tBIndentInfo.msg);
            }

            @Override
            public void onFailure(Call call, Throwable th) {
                this.activity.loadingDialog.dismiss();
                // A failed request shows the generic connection error, not a server message.
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    /**
     * back_btn closes the screen. cv_no_net repeats the count request, which shows the loading
     * dialog again.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.cv_no_net:
                loadCounts();
                break;
        }
    }
}
