/*
 * Shows two rows of tabs: top tabs built from the tabInfo argument, and below them the navs of the
 * selected tab. Each nav has its own feed fragment. Selecting a top tab relists the navs; adding
 * the first nav selects it, which calls showFeed. Feeds are created once per tab-and-nav pair and
 * are afterwards only hidden and shown, so each keeps its state. tabPosition and current are the
 * state shared between these steps.
 */
package com.app.bfb.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.bfb.R;
import com.app.bfb.base.BaseFragment;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.CommunityTabDataInfo;

import java.util.List;

import unnamed.IndexedSelectionListener;

/**
 * The community tab: the server's community tabs (argument tabInfo), the navs of the selected
 * tab, and the selected nav's feed, a CommunityItemFragment made the first time it shows.
 */
public class CommunityFragment extends BaseFragment {
    private TabLayout tabLayout;
    private TabLayout navLayout;
    private BasicResult<List<CommunityTabDataInfo>> tabData;
    /**
     * The top tab whose navs are listed now; showFeed reads it to build the feed's tag and
     * arguments.
     */
    private int tabPosition;
    /**
     * The feed shown now, hidden on the next switch; null until the first feed is shown.
     */
    private CommunityItemFragment current;

    /**
     * A feed's new-content banner was tapped: shows that nav's feed, refreshed.
     */
    private final IndexedSelectionListener listener = new IndexedSelectionListener() {
        @Override
        public void onSelected(int index, Object view) {
            // Selecting a nav that is not yet selected runs showFeed; if it is already selected,
            // current is already its feed, so in both cases the refresh below reaches the right
            // feed.
            navLayout.getTabAt(index).select();
            scrollToTopAndRefresh();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        tabLayout = view.findViewById(R.id.tabLayout);
        navLayout = view.findViewById(R.id.navLayout);
        // The argument must be present and must hold at least one tab, since showNavs(0) below
        // reads the first entry.
        tabData = (BasicResult<List<CommunityTabDataInfo>>) getArguments().getSerializable("tabInfo");
        for (CommunityTabDataInfo tab : tabData.results) {
            tabLayout.addTab(tabLayout.newTab().setText(tab.tabname));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showNavs(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        navLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFeed(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab added above was selected before the listener existed, so its navs are
        // listed here; the nav listener is already attached, so the first nav's feed is shown too.
        showNavs(0);
        return view;
    }

    /**
     * Lists the tab's navs; adding the first selects it, which shows its feed.
     */
    private void showNavs(int position) {
        // Set before the navs are added, because adding the first nav runs showFeed at once, and
        // showFeed reads this value.
        tabPosition = position;
        navLayout.removeAllTabs();
        for (CommunityTabDataInfo.Nav nav : tabData.results.get(position).nav) {
            navLayout.addTab(navLayout.newTab().setText(nav.typename));
        }
    }

    /**
     * Shows the feed of the selected tab's nav and hides the one shown before.
     */
    private void showFeed(int navIndex) {
        // For example, tab 1 and nav 2 give the tag "feed1-2", so each pair maps to exactly one
        // child fragment.
        String tag = "feed" + tabPosition + "-" + navIndex;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (current != null) {
            ft.hide(current);
        }
        // Looked up by tag so that a feed made earlier is shown again instead of being created a
        // second time.
        current = (CommunityItemFragment) getChildFragmentManager().findFragmentByTag(tag);
        if (current == null) {
            Bundle args = new Bundle();
            args.putInt("position", tabPosition);
            args.putInt("index", navIndex);
            args.putSerializable("tabInfo", tabData);
            current = new CommunityItemFragment();
            current.setArguments(args);
            ft.add(R.id.fl, current, tag);
        } else {
            ft.show(current);
        }
        // Set on a feed found by its tag as well as on a new one, so the feed on screen always
        // reports to this fragment.
        current.setListener(listener);
        // Committed at once, so the next showFeed finds the added fragment by its tag; state loss
        // is allowed so that a commit after the state is saved does not throw.
        ft.commitNowAllowingStateLoss();
    }

    public void scrollToTopAndRefresh() {
        // A no-op before the first feed is shown.
        if (current != null) {
            current.scrollToTopAndRefresh();
        }
    }
}
