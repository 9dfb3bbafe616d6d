/*
 * Runs a member search screen: a text box, two tabs titled "搜个人" and "搜团队", and a ViewPager
 * holding one SeekTeamMemberFragment per tab. A search can start from the keyboard's search
 * action, the search button or a tab change. Each of these goes through search(), which posts a
 * KeywordEvent with the trimmed keyword and the current page index on the default EventBus instead
 * of calling the fragments directly. onCreate has to bind views before setupSearchListener and
 * setupTabs run, because both use the injected fields. SearchTeamAdapter is a separate static
 * RecyclerView adapter that renders TeamMemberInfo rows and reports taps through an
 * IndexedSelectionListener.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.TeamMemberInfo;
import com.app.bfb.fragment.newFragment.SeekTeamMemberFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityHelper;
import unnamed.IndexedSelectionListener;
import unnamed.KeywordEvent;
import unnamed.NickNameUtils;
import unnamed.DisplayUtils;
import unnamed.ToastHelper;

public class SeekTeamMemberActivity extends BaseActivity {
    @BindView(R.id.et_seek)
    EditText etSeek;
    @BindView(R.id.magicIndicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.page_vp)
    ViewPager mViewPager;
    private FragmentManager fragmentManager;

    /**
     * Array order is the page order: indexes 0 and 1 become the fragment positions and the index
     * sent in KeywordEvent, and the array length sets the tab count, the pager count and the
     * offscreen limit.
     */
    private String[] tabTitles = {"搜个人", "搜团队"};
    private int selectedTab = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private List<TeamMemberInfo> teamMembers = new ArrayList<>();
    private int pageNumber = 1;

    /**
     * Starts the screen with a plain intent carrying no extras, so nothing preloads a keyword.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SeekTeamMemberActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityHelper.prepareWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_team_member);
        // Binding has to follow setContentView so the ids resolve, and has to come before
        // setupSearchListener and setupTabs, which dereference etSeek, mViewPager and
        // mMagicIndicator.
        ButterKnife.bind(this);
        ActivityHelper.setStatusBarLightMode(this, true);
        View statusBarView = ActivityHelper.findStatusBarView(getWindow().getDecorView());
        if (statusBarView != null) {
            // The two-argument getColor(int, Theme) exists only from API 23, so older releases use
            // the one-argument form; they also get a black status bar instead of a white one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusBarView.setBackgroundColor(getResources().getColor(R.color._ffffff, null));
            } else {
                statusBarView.setBackgroundColor(getResources().getColor(R.color._000000));
            }
        }
        setupSearchListener();
        setupTabs();
    }

    private void setupTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode stretches the two titles to share the indicator's full width instead of
        // laying them out in a scrolling strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setPadding(0, 0, 0, 0);
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color._333333));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF4D4F"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 46dp width set below rather than
                // matching each title's text width; both sizes are converted from dp with the
                // application context.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(MainApplication.instance.getResources().getColor(R.color._FF4D4F));
                indicator.setLineHeight(DisplayUtils.dpToPxAppContext(2.0F));
                indicator.setLineWidth(DisplayUtils.dpToPxAppContext(46.0F));
                return indicator;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Changing tabs reruns the search for the newly shown page, and with an empty box this
            // shows the toast. ViewPager reports only real changes, so tapping the title that is
            // already selected does not search again.
            @Override
            public void onPageSelected(int position) {
                search();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator so the line follows
        // a swipe as well as a tap.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        fragmentManager = getSupportFragmentManager();
        TeamPagerAdapter pagerAdapter = new TeamPagerAdapter(fragmentManager);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both fragments alive while the user swipes, so
        // neither is torn down and recreated.
        mViewPager.setOffscreenPageLimit(tabTitles.length);
    }

    private void setupSearchListener() {
        etSeek.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    // Posts the keyword together with the selected tab so the page fragments can run the search
    private void search() {
        // Whitespace-only input counts as empty: "   " trims to length 0 and shows the toast, so
        // no event is ever posted with a blank keyword.
        if (etSeek.getText().toString().trim().length() > 0) {
            // The page index is getCurrentItem(), 0 for the first tab and 1 for the second.
            EventBus.getDefault().post(new KeywordEvent(etSeek.getText().toString().trim(), mViewPager.getCurrentItem()));
        } else {
            ToastHelper.showToast("请输入搜索内容");
        }
    }

    /**
     * ButterKnife routes both ids here; the search button reuses search(), so it behaves the same
     * as the keyboard's search action.
     */
    @OnClick({R.id.back_btn, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for that
     * position yet, so the keyword passed to newInstance is whatever the box held when the page
     * was created. Later keywords reach an existing page only through KeywordEvent.
     */
    class TeamPagerAdapter extends FragmentPagerAdapter {
        public TeamPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return SeekTeamMemberFragment.newInstance(position, etSeek.getText().toString().trim());
        }
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so a caller that changes the
     * list must also call one of the notify methods before the RecyclerView shows the change. A
     * null list shows as zero rows.
     */
    public static class SearchTeamAdapter extends RecyclerView.Adapter<SearchTeamAdapter.ViewHolder> {
        private List<TeamMemberInfo> members;
        private IndexedSelectionListener<TeamMemberInfo> itemClickListener;
        /**
         * Defaults to 0, which selects the direct-members label until setShowType is called.
         */
        private int showType;

        public SearchTeamAdapter(List<TeamMemberInfo> members, IndexedSelectionListener<TeamMemberInfo> itemClickListener) {
            this.members = members;
            this.itemClickListener = itemClickListener;
        }

        // 1 (search results) labels the count as the whole team; otherwise as direct members
        public void setShowType(int showType) {
            // Changes only the field; rows already on screen keep their old label until they are
            // rebound, for example after notifyDataSetChanged.
            this.showType = showType;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_search_team, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            // Never reached with a null list, because getItemCount reports 0 in that case.
            viewHolder.bind(position, members.get(position));
        }

        @Override
        public int getItemCount() {
            return members == null ? 0 : members.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            /**
             * position and teamMember come from the most recent bind, so a click reports the row
             * as it was last bound.
             */
            private int position;
            private TeamMemberInfo teamMember;
            @BindView(R.id.iv_head)
            ImageView ivHead;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.iv_role)
            ImageView ivRole;
            @BindView(R.id.tv_mobile)
            TextView tvMobile;
            @BindView(R.id.tv_login_time)
            TextView tvLoginTime;
            @BindView(R.id.tv_total)
            TextView tvTotal;
            @BindView(R.id.tv_this_month_new)
            TextView tvThisMonthNew;
            @BindView(R.id.tv_this_month_shopping_count)
            TextView tvThisMonthShoppingCount;
            @BindView(R.id.tv_text_team_number)
            TextView tvTextTeamNumber;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            public void bind(int position, TeamMemberInfo teamMember) {
                this.position = position;
                this.teamMember = teamMember;
                Glide.with(itemView.getContext()).load(teamMember.img)
                        .apply(new RequestOptions().placeholder(R.mipmap.ic_member_def).error(R.mipmap.ic_member_def))
                        .into(ivHead);
                // An empty nick_name puts the mobile number in tvName and, below, hides tvMobile
                // so the number is not shown twice. A non-empty nick_name is formatted by
                // NickNameUtils, and the mobile line stays visible.
                String nickName = TextUtils.isEmpty(teamMember.nick_name) ? teamMember.mobile : NickNameUtils.format(teamMember.nick_name);
                tvName.setText(nickName);
                // Unlike the avatar, the role badge is loaded without a placeholder or an error
                // image.
                Glide.with(itemView.getContext()).load(teamMember.role_img).into(ivRole);
                tvMobile.setText(teamMember.mobile);
                if (TextUtils.isEmpty(teamMember.nick_name)) {
                    tvMobile.setVisibility(View.GONE);
                } else {
                    tvMobile.setVisibility(View.VISIBLE);
                }
                // A null last_login_time is printed as the text "null", since %s formats null that
                // way.
                tvLoginTime.setText(String.format("最近活跃：%s", teamMember.last_login_time));
                tvTotal.setText(teamMember.total_member);
                tvThisMonthNew.setText(teamMember.this_month_new_member);
                tvThisMonthShoppingCount.setText(teamMember.this_month_shopping_count);
                tvTextTeamNumber.setText(showType == 1 ? "团队人数" : "直属人数");
            }

            @Override
            public void onClick(View view) {
                // The listener is optional; when it is null, tapping a row does nothing.
                if (itemClickListener != null)
                    itemClickListener.onSelected(position, teamMember);
            }
        }
    }
}
