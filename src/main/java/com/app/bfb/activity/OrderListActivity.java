/*
 * Opens on the period and shop taken from its extras, then asks the server for the order
 * categories and statuses before any tab exists. On success, showTabs builds one OrderListFragment
 * per status and initCategories wires the title-bar popup. source and date live on the activity
 * and are exposed through getSource and getDate. Picking a category rewrites source and refreshes
 * only the fragment on screen.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.adapter.FragmentListPagerAdapter;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.OrderCategoryBean;
import com.app.bfb.fragment.OrderListFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.OrderCategoryPopup;
import unnamed.ToastHelper;

/**
 * Orders of one period, one tab per status, for the shop (category) picked in the title bar.
 */
public class OrderListActivity extends BaseActivity {
    /**
     * Category id of the shop in view; it is 0 (all shops) unless the extra names a shop, and the
     * popup listener overwrites it.
     */
    private int source;
    /**
     * Fixed in onCreate from the period; the category popup never changes it.
     */
    private String date;
    private ViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;

    /**
     * tabPosition is the period as on the income screen: 0 today, 1 yesterday, 2 this month,
     * 3 last month. All shops are shown.
     */
    public static void start(Context context, int tabPosition) {
        // Source 0 matches no category in initCategories, so the title keeps its generic label.
        start(context, tabPosition, 0);
    }

    /**
     * source is the shop, a category id: 1 Taobao, 2 JD, 3 Pinduoduo, 4 Meituan.
     */
    public static void start(Context context, int tabPosition, int source) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("tabPosition", tabPosition);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        initTitle(true, "我的订单", true, false);
        source = getIntent().getIntExtra("source", 0);
        // A missing tabPosition defaults to 2, this month.
        date = periodDate(getIntent().getIntExtra("tabPosition", 2));
        viewPager = findViewById(R.id.viewPager);
        loadCategories();
    }

    public int getSource() {
        return source;
    }

    /**
     * A day as yyyy-MM-dd, or a month as yyyy-MM.
     */
    public String getDate() {
        return date;
    }

    private static String periodDate(int tabPosition) {
        Calendar calendar = Calendar.getInstance();
        // Positions below 2 give days and the rest give months; only 1 and 3 shift the calendar,
        // so any other value gives today or the current month.
        String pattern = tabPosition < 2 ? "yyyy-MM-dd" : "yyyy-MM";
        if (tabPosition == 1) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        } else if (tabPosition == 3) {
            // Only yyyy-MM is printed, so the month step alone matters here even when the current
            // day does not exist in the month before.
            calendar.add(Calendar.MONTH, -1);
        }
        // A fixed locale keeps the text independent of the device's language settings.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * The categories (shops) and the statuses come from the server; each status gets a tab.
     */
    private void loadCategories() {
        loadingDialog.show();
        DataRepository.getInstance().getOrderCategories(new ApiCallback<BasicResult<OrderCategoryBean>>() {
            @Override
            public void onSuccess(BasicResult<OrderCategoryBean> response) {
                loadingDialog.dismiss();
                // Only code 200 builds the screen; any other code, or a failure, leaves the pager
                // empty and the category label without a click listener.
                if (response.meta.code == 200) {
                    // Tabs are built before the categories, so pagerAdapter is set before the
                    // popup listener, which reads it, can ever run.
                    showTabs(response.results.status_list);
                    initCategories(response.results.category);
                } else {
                    ToastHelper.showToast(response.meta.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    private void showTabs(List<OrderCategoryBean.StatusListBean> statuses) {
        List<Fragment> fragments = new ArrayList<>();
        String[] titles = new String[statuses.size()];
        for (int i = 0; i < statuses.size(); i++) {
            OrderListFragment fragment = new OrderListFragment();
            fragment.setStatus(statuses.get(i).status);
            fragments.add(fragment);
            titles[i] = statuses.get(i).name;
        }
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    private void initCategories(List<OrderCategoryBean.CategoryBean> categories) {
        final TextView categoryText = findViewById(R.id.title_right_text);
        final OrderCategoryPopup popup = new OrderCategoryPopup(this, ViewGroup.LayoutParams.MATCH_PARENT)
                .setCategories(categories);
        // Named after the source's category, if it is one (0, all shops, is none).
        categoryText.setText("分类");
        for (int i = 0; i < categories.size(); i++) {
            // With duplicate ids the last match wins both the selection and the label.
            if (categories.get(i).category_id == source) {
                popup.selectIndex(i);
                categoryText.setText(categories.get(i).category_name);
            }
        }
        popup.setListener((index, category) -> {
            // source changes before refresh, so the refreshed fragment can read the new value
            // through getSource; the other status tabs are not refreshed here.
            source = category.category_id;
            categoryText.setText(category.category_name);
            ((OrderListFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).refresh();
        });
        categoryText.setOnClickListener(v -> popup.showAsDropDown(findViewById(R.id.title_text)));
    }
}
