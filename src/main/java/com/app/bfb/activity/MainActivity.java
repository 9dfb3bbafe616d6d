package com.app.bfb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.CommunityTabDataInfo;
import com.app.bfb.entites.ConfigurationInfo;
import com.app.bfb.entites.VersionsInfo;
import com.app.bfb.fragment.ClassifyOutFragment;
import com.app.bfb.fragment.CommunityFragment;
import com.app.bfb.fragment.MemberFragment;
import com.app.bfb.service.MonitorObserver;
import com.app.bfb.web_view.WebViewFragment;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import unnamed.ActivityHelper;
import unnamed.ApiCallback;
import unnamed.AppUtils;
import unnamed.BoolFlag;
import unnamed.ClipboardCheckEvent;
import unnamed.ConfigCache;
import unnamed.DataRepository;
import unnamed.IntHolder;
import unnamed.ShowUnReadTabEvent;
import unnamed.UpdateDialog;
import unnamed.UserManager;
import unnamed.VersionsInfoHolder;

/**
 * The main screen: a tab bar at the bottom, each tab showing one fragment.
 */
public class MainActivity extends BaseActivity {
    public Binding binding;
    /**
     * One fragment per tab; null while the tab's data is still loading.
     */
    private final List<Fragment> tabs = new ArrayList<>();
    private int currentTabIndex = -1;
    private int memberTab;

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
        addTab(getString(R.string.tab_home), new ClassifyOutFragment());
        loadCommunityFeed(addTab(getString(R.string.tab_community), null));
        ConfigurationInfo.TabBar.Tab h5 = h5Tab();
        if (h5 != null) {
            // WebViewFragment loads the url extra of its activity.
            getIntent().putExtra("url", h5.skip_url);
            final int web = addTab(h5.tab_name, new WebViewFragment());
            binding.imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((WebViewFragment) tabs.get(web)).webView.goBack();
                }
            });
        }
        memberTab = addTab(getString(R.string.tab_member), new MemberFragment());

        if (!tabs.isEmpty()) {
            selectTab(0);
        }

        // The home tab's dialogs: the version check fills slot 1 and the clipboard scan slots 0
        // and 3; nothing fills slots 2 and 4.
        MonitorObserver.DialogQueue queue = MainApplication.instance.getMonitorObserver().mainTabQueue;
        queue.markSlotReady(2);
        queue.markSlotReady(4);
        checkVersion(queue);
        EventBus.getDefault().post(new ClipboardCheckEvent());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Checks for a newer version at most once a day: a newer one shows the member tab's badge and
     * queues UpdateDialog in slot 1; any other outcome lets the queue go on.
     */
    private void checkVersion(final MonitorObserver.DialogQueue queue) {
        if (System.currentTimeMillis() - UserManager.getUpdateCheckTime() < DateUtils.DAY_IN_MILLIS) {
            queue.markSlotReady(1);
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("version", AppUtils.getVersionName(this));
        DataRepository.getInstance().getVersionInfo(params, new ApiCallback<BasicInfo<VersionsInfo>>() {
            @Override
            public void onSuccess(BasicInfo<VersionsInfo> result) {
                UserManager.setUpdateCheckTime(System.currentTimeMillis());
                if (result.code == 200) {
                    final VersionsInfo info = result.data;
                    EventBus.getDefault().postSticky(new VersionsInfoHolder(info));
                    queue.enqueue(1, new MonitorObserver.DismissableTask() {
                        @Override
                        public void run() {
                            UpdateDialog dialog = new UpdateDialog(MainActivity.this, info);
                            dialog.setOnDismissListener(d -> queue.finishCurrent());
                            dialog.show();
                        }

                        @Override
                        public void dismissDialog() {
                        }
                    });
                } else {
                    if (result.code == -30001) {
                        UserManager.setUpdateCheckTime(0L);
                    }
                    queue.markSlotReady(1);
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                queue.markSlotReady(1);
            }
        });
    }

    /**
     * Adds a tab to the bar and returns its index.
     */
    private int addTab(String title, Fragment fragment) {
        final int index = tabs.size();
        // After a restart the fragment manager already holds the tab's fragment.
        Fragment added = getSupportFragmentManager().findFragmentByTag("tab" + index);
        tabs.add(added != null ? added : fragment);
        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.main_tab, binding.tabBar, false);
        tab.setText(title);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the selected tab takes its page to the top and reloads it.
                Fragment fragment = tabs.get(index);
                if (index == currentTabIndex && fragment instanceof MemberFragment) {
                    ((MemberFragment) fragment).scrollToTopAndRefresh();
                } else if (index == currentTabIndex && fragment instanceof CommunityFragment) {
                    ((CommunityFragment) fragment).scrollToTopAndRefresh();
                } else {
                    selectTab(index);
                }
            }
        });
        binding.tabBar.addView(tab);
        return index;
    }

    /**
     * The H5 tab of the configuration's tab bar, or null when it has none.
     */
    private static ConfigurationInfo.TabBar.Tab h5Tab() {
        ConfigurationInfo config = ConfigCache.getConfig();
        if (config.tabbar != null && config.tabbar.tab != null) {
            for (ConfigurationInfo.TabBar.Tab tab : config.tabbar.tab) {
                if (tab.choose == ConfigurationInfo.TabBar.Tab.OPEN_H5) {
                    return tab;
                }
            }
        }
        return null;
    }

    /**
     * The community tab shows the server's community tabs and their navs, once the tab list has
     * arrived.
     */
    private void loadCommunityFeed(final int index) {
        if (tabs.get(index) != null) {
            return;
        }
        DataRepository.getInstance().getCommunityTabs(new TreeMap<String, String>(), new ApiCallback<BasicResult<List<CommunityTabDataInfo>>>() {
            @Override
            public void onSuccess(BasicResult<List<CommunityTabDataInfo>> result) {
                if (result.results == null || result.results.isEmpty()) {
                    return;
                }
                Bundle args = new Bundle();
                args.putSerializable("tabInfo", result);
                Fragment feed = new CommunityFragment();
                feed.setArguments(args);
                tabs.set(index, feed);
            }

            @Override
            public void onFailure(Call<BasicResult<List<CommunityTabDataInfo>>> call, Throwable throwable) {
            }
        });
    }

    /**
     * Shows the tab's fragment (adding it the first time) and hides the others. A tab whose data
     * is still loading is not selected.
     */
    public void selectTab(int index) {
        if (tabs.get(index) == null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            Fragment fragment = tabs.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.main_container, fragment, "tab" + i);
                }
            } else if (fragment != null && fragment.isAdded()) {
                ft.hide(fragment);
            }
            ((TextView) binding.tabBar.getChildAt(i)).setTextColor(getResources().getColor(i == index ? R.color._F83660 : R.color._666666));
        }
        ft.commitNowAllowingStateLoss();
        currentTabIndex = index;
        // Only the web tab shows it, while its page can go back.
        binding.imgBack.setVisibility(View.GONE);
        if (index == memberTab) {
            showUnRead(false);
        }
    }

    /**
     * The mark on the member tab, whose page holds the messages; not shown while that tab is.
     */
    private void showUnRead(boolean show) {
        BGABadgeTextView tab = (BGABadgeTextView) binding.tabBar.getChildAt(memberTab);
        if (show && currentTabIndex != memberTab) {
            tab.showCirclePointBadge();
        } else {
            tab.hiddenBadge();
        }
    }

    // A goods page's 首页 button: the tab to show.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventSelectTab(IntHolder holder) {
        selectTab(holder.getValue());
    }

    // JPush: a message with show_dot 1 shows the mark, false hides it.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventUnRead(ShowUnReadTabEvent event) {
        showUnRead(event.show);
    }

    // MobPush: a message with show_dot 1.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventUnRead(BoolFlag flag) {
        showUnRead(flag.enabled);
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }
}
