package com.app.bfb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHelper;

/**
 * The main screen: a tab bar at the bottom, each tab showing one fragment.
 */
public class MainActivity extends BaseActivity {
    public Binding binding;
    private final List<Fragment> tabs = new ArrayList<>();
    private int currentTabIndex = -1;

    /**
     * The views of activity_main.
     */
    public static class Binding {
        public final ImageView imgBack;
        public final LinearLayout tabBar;

        Binding(MainActivity activity) {
            imgBack = activity.findViewById(R.id.img_back);
            tabBar = activity.findViewById(R.id.tab_bar);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityHelper.prepareWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        binding = new Binding(this);
        ActivityHelper.setStatusBarLightMode(this, true);

        // The tabs in bar order.

        if (!tabs.isEmpty()) {
            selectTab(0);
        }
    }

    private void addTab(@StringRes int title, Fragment fragment) {
        final int index = tabs.size();
        // After a restart the fragment manager already holds the tab's fragment.
        Fragment added = getSupportFragmentManager().findFragmentByTag("tab" + index);
        tabs.add(added != null ? added : fragment);
        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.main_tab, binding.tabBar, false);
        tab.setText(title);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        binding.tabBar.addView(tab);
    }

    /**
     * Shows the tab's fragment (adding it the first time) and hides the others.
     */
    public void selectTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            Fragment fragment = tabs.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.main_container, fragment, "tab" + i);
                }
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
            ((TextView) binding.tabBar.getChildAt(i)).setTextColor(getResources().getColor(i == index ? R.color._F83660 : R.color._666666));
        }
        ft.commitNowAllowingStateLoss();
        currentTabIndex = index;
        // Only the web tab shows it, while its page can go back.
        binding.imgBack.setVisibility(View.GONE);
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }
}
