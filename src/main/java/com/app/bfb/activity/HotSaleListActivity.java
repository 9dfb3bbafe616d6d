/*
 * Builds one HotSaleListFragment per shop title, with indexes 0, 1 and 2 in the order of titles.
 * It shows them in a ViewPager whose tabs take the same titles through setupWithViewPager.
 */
package com.app.bfb.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.app.bfb.R;
import com.app.bfb.adapter.FragmentListPagerAdapter;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.fragment.HotSaleListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot-sale lists, one tab per shop.
 */
public class HotSaleListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        initTitle(true, "热销榜", false, false);
        String[] titles = {getString(R.string.tb), getString(R.string.pdd), getString(R.string.JD)};
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // The index i is all each fragment is given to pick its shop, so titles and fragments
            // must stay in the same order.
            fragments.add(HotSaleListFragment.newInstance(i));
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments, titles));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
