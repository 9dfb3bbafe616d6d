/*
 * Shows the team summary handed over by start: the recommender, the recommender's superior and a
 * WeChat id, each formatted into its label. Tapping the recommender opens
 * TeamManagementWeChatDialog with the same summary. The three other entries lead on to
 * SeekTeamMemberActivity, SubTeamListActivity and SeekXiaJiUser.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.dialog.TeamManagementWeChatDialog;
import com.app.bfb.entites.TeamSummaryInfo;

/**
 * The user's team: its summary, and the ways to search it and to list its members.
 */
public class MyTeamActivity extends BaseActivity {

    public static void start(Context context, TeamSummaryInfo summary) {
        context.startActivity(new Intent(context, MyTeamActivity.class).putExtra("summary", summary));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        initTitle(true, "我的团队", false, false);
        // The summary is read without a null check, so the activity must be opened with a summary
        // extra, as start does; otherwise the next line throws.
        TeamSummaryInfo summary = (TeamSummaryInfo) getIntent().getSerializableExtra("summary");
        ((TextView) findViewById(R.id.tv_recommend)).setText(String.format("推荐人：%s", summary.recommend_mobile));
        findViewById(R.id.tv_recommend).setOnClickListener(v -> new TeamManagementWeChatDialog(this, summary).show());
        ((TextView) findViewById(R.id.tv_superior_recommend)).setText(String.format("上级推荐人：%s", summary.superior_recommend_mobile));
        ((TextView) findViewById(R.id.tv_we_chat)).setText(String.format("微信：%s", summary.we_chat));
        findViewById(R.id.tv_search_member).setOnClickListener(v -> SeekTeamMemberActivity.start(this));
        findViewById(R.id.tv_my_members).setOnClickListener(v -> SubTeamListActivity.start(this, null));
        findViewById(R.id.tv_seek_xiaji).setOnClickListener(v -> SeekXiaJiUser.start(this));
    }
}
