/*
 * Shows one team member, fetched once in onCreate by the uid, role_type and type passed to start,
 * as a single row of the search screen's adapter. The loading dialog is shown before the request
 * and dismissed in both callbacks. A button opens SubTeamListActivity for the same uid to list
 * that member's own team.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.TeamMemberInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.ToastHelper;

/**
 * One team member's details, and the way to the member's own team.
 */
public class TeamMemberDetailActivity extends BaseActivity {
    /**
     * Shared with the adapter and changed in place; it holds one entry after a successful
     * response.
     */
    private List<TeamMemberInfo> members = new ArrayList<>();
    private SeekTeamMemberActivity.SearchTeamAdapter adapter;

    public static void start(Context context, String uid, String roleType, String type) {
        Intent intent = new Intent(context, TeamMemberDetailActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("role_type", roleType);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member_detail);
        initTitle(true, "成员详情", false, false);
        final String uid = getIntent().getStringExtra("uid");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No row click handler is given, so tapping the row does not open a further detail screen.
        adapter = new SeekTeamMemberActivity.SearchTeamAdapter(members, null);
        recyclerView.setAdapter(adapter);
        // The uid from the intent is reused, so the sub-team shown is the one under this member.
        findViewById(R.id.tv_sub_team).setOnClickListener(v -> SubTeamListActivity.start(this, uid));

        loadingDialog.show();
        Map<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("role_type", getIntent().getStringExtra("role_type"));
        params.put("type", getIntent().getStringExtra("type"));
        DataRepository.getInstance().getTeamMemberDetail(params, new ApiCallback<BasicResult<TeamMemberInfo>>() {
            @Override
            public void onSuccess(BasicResult<TeamMemberInfo> response) {
                loadingDialog.dismiss();
                // Any code other than 200 leaves the list empty and shows the server's message.
                if (response.meta.code == 200) {
                    members.add(response.results);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastHelper.showToast(response.meta.msg);
                }
            }

            @Override
            public void onFailure(Call<BasicResult<TeamMemberInfo>> call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(getString(R.string.connected_error));
            }
        });
    }
}
