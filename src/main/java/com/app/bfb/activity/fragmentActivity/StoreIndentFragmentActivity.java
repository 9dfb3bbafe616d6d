/*
 * Loads this month's own-mall order counts, keeps the reply and writes the four counts onto the
 * tab titles. The first load runs with a null team; if the reply lists more than two mall teams,
 * the title gets a dropdown arrow. A tap on the total layout then opens a team picker, which
 * stores the team id in mall, renames the title and loads the counts again. That later load also
 * refreshes the visible tab's fragment. storeIndentInfo and mall are the state shared between the
 * request callback and the click handler.
 */
package com.app.bfb.activity.fragmentActivity;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.entites.StoreIndentInfo;
import com.app.bfb.fragment.newFragment.NewIndentFragment;
import com.app.bfb.view.MyIndentPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.IndentStatus;
import unnamed.ToastHelper;

/**
 * Own-mall orders of the current month. With more than two mall teams the title picks the team
 * whose orders are shown.
 */
public class StoreIndentFragmentActivity extends TbIndentFragmentActivity {
    CheckBox title;
    StoreIndentInfo storeIndentInfo;
    /**
     * Sent as the "mall" request parameter; empty until a team is picked, then that team's id.
     */
    private String mall = "";

    /**
     * Built as the Taobao screen, with the store's tag and title.
     */
    @Override
    void initViews(int tag, String titleText) {
        super.initViews(2, "自营订单");
    }

    public String getMall() {
        return mall;
    }

    @Override
    void loadCounts() {
        // Passing null takes the first-load path, which may add the dropdown arrow.
        loadCounts(null);
    }

    /**
     * teamId is null on the first load; otherwise it is the team just picked, whose orders the
     * visible tab then reloads.
     */
    void loadCounts(String teamId) {
        // Both callbacks dismiss this dialog, on success and on failure.
        loadingDialog.show();
        Map<String, String> params = new TreeMap<>();
        params.put("page", "1");
        params.put("limit", "10");
        params.put("status", IndentStatus.STORE.getStatus(0));
        params.put("date", getDate());
        params.put("mall", mall);
        DataRepository.getInstance().getStoreIndent(params, new ApiCallback<StoreIndentInfo>() {
            final StoreIndentFragmentActivity activity = StoreIndentFragmentActivity.this;

            @Override
            public void onSuccess(StoreIndentInfo storeIndentInfo) {
                this.activity.loadingDialog.dismiss();
                // On any other code the earlier reply stays in storeIndentInfo and only the
                // server's msg is shown.
                if (storeIndentInfo.code == 200) {
                    this.activity.storeIndentInfo = storeIndentInfo;
                    if (teamId == null) {
                        // Show the dropdown arrow on the title when there are several teams to pick from
                        if (storeIndentInfo.data.mallteam.size() > 2) {
                            Drawable drawable = ContextCompat.getDrawable(this.activity, R.drawable.bottom_top_btn);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            this.activity.title.setCompoundDrawables(null, null, drawable, null);
                        }
                    } else {
                        ((NewIndentFragment) this.activity.pagerAdapter.getFragments().get(this.activity.mViewPager.getCurrentItem())).refresh();
                    }
                    // Arguments go in tab order: all, wait, finish, invalid map to tabs 0 to 3.
                    this.activity.setIndentCounts(storeIndentInfo.data.count.all, storeIndentInfo.data.count.wait, storeIndentInfo.data.count.finish, storeIndentInfo.data.count.invalid);
                    return;
                }
                ToastHelper.showToast(storeIndentInfo.msg);
            }

            @Override
            public void onFailure(Call call, Throwable th) {
                this.activity.loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    /**
     * Each count string goes through Integer.parseInt, so a non-numeric value throws
     * NumberFormatException. The navigator must hold at least four MyIndentPagerTitleView titles.
     */
    void setIndentCounts(String all, String wait, String finish, String invalid) {
        CommonNavigator commonNavigator = (CommonNavigator) mMagicIndicator.getNavigator();
        ((MyIndentPagerTitleView) commonNavigator.getPagerTitleView(0)).setTvNumber(Integer.parseInt(all));
        ((MyIndentPagerTitleView) commonNavigator.getPagerTitleView(1)).setTvNumber(Integer.parseInt(wait));
        ((MyIndentPagerTitleView) commonNavigator.getPagerTitleView(2)).setTvNumber(Integer.parseInt(finish));
        ((MyIndentPagerTitleView) commonNavigator.getPagerTitleView(3)).setTvNumber(Integer.parseInt(invalid));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.totalLayout) {
            super.onClick(view);
            return;
        }
        // With no stored reply, or two or fewer teams, the tap does nothing, just as no arrow was
        // shown then.
        if (storeIndentInfo == null || storeIndentInfo.data.mallteam.size() <= 2) {
            return;
        }
        // The array lets the picker's index map straight to a team: picking the third name gives
        // which 2, so mall becomes teams[2].id.
        final StoreIndentInfo.MallTeamBean[] teams = storeIndentInfo.data.mallteam.toArray(new StoreIndentInfo.MallTeamBean[0]);
        String[] names = new String[teams.length];
        for (int i = 0; i < teams.length; i++) {
            names[i] = teams[i].name;
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            // mall is set before loadCounts, so the new request already carries the picked team.
            mall = teams[which].id;
            title.setText(teams[which].name);
            loadCounts(mall);
        }).show();
    }
}
