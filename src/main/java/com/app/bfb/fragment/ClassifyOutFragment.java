/*
 * Hosts the mall tab strip (TabTitle) above a single ClassifyInnerFragment child. Selecting a tab
 * stores its index in selectedTab, which the child reads through getSelectedTab when it builds its
 * request, and then asks the child to refreshAll. It also colours the status bar view and turns on
 * light status-bar mode.
 */
package com.app.bfb.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.base.BaseFragment;
import com.app.bfb.view.TabTitle;

import java.util.Arrays;
import java.util.List;

import unnamed.ActivityHelper;

public class ClassifyOutFragment extends BaseFragment {

    /**
     * Resolved once, when the class is first loaded, so MainApplication.instance must already be
     * set by then.
     */
    private static final String[] TAB_TITLES = new String[]{
            MainApplication.instance.getString(R.string.tb),
            MainApplication.instance.getString(R.string.pdd),
            MainApplication.instance.getString(R.string.JD)
    };

    Unbinder unbinder;
    @BindView(R.id.tab_title)
    TabTitle mTabTitle;
    private List<String> tabNames = Arrays.asList(TAB_TITLES);
    /**
     * The value the child uses as its mall type until a tab is selected.
     */
    private int selectedTab = 1;
    private ClassifyInnerFragment innerFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify_out, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);

        innerFragment = new ClassifyInnerFragment();
        // A new child is added each time the view is created.
        getChildFragmentManager().beginTransaction().add(R.id.fl, innerFragment).commit();
        return view;
    }

    /**
     * Writes nothing to outState; the lint warning for the missing super call is suppressed.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView(View view) {
        View tempStatusBar = ActivityHelper.findStatusBarView(view);
        if (tempStatusBar != null) {
            // getColor(int, Theme) exists from API 23; older devices use the single-argument form.
            if (Build.VERSION.SDK_INT >= 23) {
                tempStatusBar.setBackgroundColor(getResources().getColor(R.color._ffffff, null));
            } else {
                tempStatusBar.setBackgroundColor(getResources().getColor(R.color._000000));
            }
        }
        ActivityHelper.setStatusBarLightMode(getActivity(), true);

        mTabTitle.setOnTabSelectListener(new TabTitle.OnTabSelectListener() {
            @Override
            public void onTabSelected(int oldIndex, int newIndex) {
                selectedTab = newIndex;
                // selectedTab is set before refreshAll because the reload reads it through
                // getMallType.
                innerFragment.refreshAll();
            }
        });
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void reloadInnerFragment() {
        innerFragment.reloadCurrentPage();
    }
}
