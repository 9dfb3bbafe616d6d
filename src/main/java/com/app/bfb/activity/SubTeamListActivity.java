/*
 * Shows the members under a user as a paged, pull-to-refresh list with an all/valid/invalid
 * filter. onCreate wires the list, the filter bar and the refresh layout, then loads page 1. The
 * page field is shared by all paths: load-more raises it before the request and load lowers it
 * again on an error or failure, while refresh and a filter change reset it to 1 and replace the
 * list. Tapping a row opens TeamMemberDetailActivity, whose button opens this screen again for
 * that member's uid, so screens nest one level per drill-down.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.TeamMemberInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.SubteamFilterPopup;
import unnamed.ToastHelper;

/**
 * The members under one user, page by page, filtered to all, valid or invalid ones.
 */
public class SubTeamListActivity extends BaseActivity {
    private String uid;
    /**
     * The empty string stands for no filter; the popup supplies the other values.
     */
    private String filterType = "";
    /**
     * The number of the page last asked for; it starts at 1 to match the first load.
     */
    private int page = 1;
    /**
     * This same list object is handed to the adapter, so it is only ever changed in place, never
     * replaced.
     */
    private List<TeamMemberInfo> members = new ArrayList<>();
    private SeekTeamMemberActivity.SearchTeamAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView tvFilter;
    private SubteamFilterPopup filterPopup;

    // uid null lists the signed-in user's members
    public static void start(Context context, String uid) {
        context.startActivity(new Intent(context, SubTeamListActivity.class).putExtra("uid", uid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_team_list);
        initTitle(true, "团队成员", false, false);
        uid = getIntent().getStringExtra("uid");
        tvFilter = findViewById(R.id.tv_filter);
        tvFilter.setOnClickListener(v -> showFilter());
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SeekTeamMemberActivity.SearchTeamAdapter(members,
                (pos, member) -> TeamMemberDetailActivity.start(this, member.uid, member.role_type, member.type));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so load sends the next page number; load lowers it
                // again if that page does not arrive.
                page++;
                load(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                load(true);
            }
        });
        load(true);
    }

    // The panel opens under the filter bar; one popup is kept so it shows the current choice
    private void showFilter() {
        // The popup is built on the first tap and reused, so its position is measured only once.
        if (filterPopup == null) {
            int[] location = new int[2];
            tvFilter.getLocationOnScreen(location);
            // The panel's top is the bottom edge of the filter bar on screen, e.g. a bar at y 300
            // with height 120 gives 420.
            int top = location[1] + tvFilter.getHeight();
            filterPopup = new SubteamFilterPopup(this, top, top, (type, popup) -> {
                popup.dismiss();
                filterType = type;
                // Any type other than empty or "valid" is labelled as invalid.
                tvFilter.setText(type.isEmpty() ? "全部" : "valid".equals(type) ? "有效" : "无效");
                // A new filter restarts from page 1 and the list is replaced, not appended to.
                page = 1;
                load(true);
            });
        }
        filterPopup.showAtLocation(tvFilter, Gravity.TOP, 0, 0);
    }

    // refresh replaces the list with the first page; otherwise the page is appended
    private void load(final boolean refresh) {
        Map<String, String> params = new TreeMap<>();
        // Without a uid the server lists the signed-in user's own members
        if (uid != null) {
            params.put("uid", uid);
        }
        params.put("filter", filterType);
        params.put("page", String.valueOf(page));
        DataRepository.getInstance().getTeamSublist(params, new ApiCallback<BasicResult<List<TeamMemberInfo>>>() {
            @Override
            public void onSuccess(BasicResult<List<TeamMemberInfo>> response) {
                // Both are finished because either a refresh or a load-more may be the request in
                // progress; 0 means no delay.
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                if (response.meta.code == 200) {
                    if (refresh) {
                        members.clear();
                    }
                    members.addAll(response.results);
                    adapter.notifyDataSetChanged();
                    // When has_next is false, further load-more is turned off until the next
                    // refresh.
                    refreshLayout.setNoMoreData(!response.meta.has_next);
                } else {
                    ToastHelper.showToast(response.meta.msg);
                    if (!refresh) {
                        // Undoes the raise made by onLoadMore, e.g. a failed page 3 puts page back
                        // to 2 so the next load-more asks for 3 again.
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(Call<BasicResult<List<TeamMemberInfo>>> call, Throwable t) {
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                ToastHelper.showToast(getString(R.string.connected_error));
                if (!refresh) {
                    // The same roll-back on a failed request; a refresh needs none because it set
                    // page to 1.
                    page--;
                }
            }
        });
    }
}
