package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.app.bfb.R;
import com.app.bfb.adapter.FragmentListPagerAdapter;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.fragment.IncomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Income by shop, one tab per period.
 */
public class MyIncome extends BaseActivity {
    private static final String[] TITLES = {"今日", "昨日", "本月", "上月"};

    /**
     * position is the tab shown first: 0 today, 1 yesterday, 2 this month, 3 last month.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, MyIncome.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        initTitle(true, "我的收益", false, false);
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            fragments.add(IncomeFragment.newInstance(i));
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments, TITLES));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
