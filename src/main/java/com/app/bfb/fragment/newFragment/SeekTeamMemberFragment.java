/*
 * Shows the team members found for a keyword in one search tab, identified by its position. Each
 * non-empty KeywordEvent posted on EventBus for this tab clears the list and sends a search with
 * the keyword, and with the position as type. The callback fills the shared teamMembers list that
 * both the adapter and the item decoration read. It then swaps the refresh layout's content
 * between the list and a prepared empty hint. EventBus registration follows the view: registered
 * in onCreateView, removed in onDestroyView.
 */
package com.app.bfb.fragment.newFragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.bfb.R;
import com.app.bfb.activity.SeekTeamMemberActivity;
import com.app.bfb.activity.TeamMemberDetailActivity;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.TeamMemberInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.KeywordEvent;
import unnamed.IndexedSelectionListener;
import unnamed.DisplayUtils;
import unnamed.ToastHelper;
import unnamed.DataRepository;

/**
 * A simple {@link Fragment} subclass.
 */
public class SeekTeamMemberFragment extends LazyFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private View rootView;
    private int position;
    private String keyword;
    private SeekTeamMemberActivity.SearchTeamAdapter adapter;
    /**
     * 1 replaces the list with a response, 2 appends to it; the refresh listeners set it.
     */
    private int loadMode = 1;
    private int page = 1;
    /**
     * Backing list handed to the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter always reads this same list.
     */
    private List<TeamMemberInfo> teamMembers = new ArrayList<>();
    private View emptyView;

    public SeekTeamMemberFragment() {
        // Required empty public constructor
    }

    public static SeekTeamMemberFragment newInstance(int position, String keyword) {
        SeekTeamMemberFragment fragment = new SeekTeamMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        keyword = getArguments().getString("keyword");
    }

    Unbinder unbinder;
    private boolean viewCreated;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Runs on every onCreateView and is paired with unregister in onDestroyView; EventBus
        // throws if the same subscriber registers twice, so the two must stay balanced.
        EventBus.getDefault().register(this);
        // A kept view is detached from its old parent and rebound, because onDestroyView unbound
        // the fields.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
        }else{
            rootView = inflater.inflate(R.layout.fragment_seek_teammember, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews(rootView);
            viewCreated = true;
            lazyLoad();
        }
        return rootView;

    }

    private void initViews(View view) {
        // Pull gestures are turned off, so results come only from searches started by keyword
        // events.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMode = 2;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMode = 1;
            }
        });
        // Inflated with the refresh layout for its layout params but not attached;
        // updateContentView puts it in place when no member is found.
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_no_contact, mRefreshLayout, false);
        TextView textView = emptyView.findViewById(R.id.textView);
        textView.setTextColor(getResources().getColor(R.color._3F3F40));
        textView.setCompoundDrawablePadding(DisplayUtils.dpToPxAppContext(36.0F));
        textView.setText("未查询到此用户");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 12dp below the last row only; with 5 members that is layout position 4.
                if(parent.getChildLayoutPosition(view) == teamMembers.size()-1){
                    outRect.bottom = DisplayUtils.dpToPxAppContext(12.0F);
                }
            }
        });
        adapter = new SeekTeamMemberActivity.SearchTeamAdapter(teamMembers, new IndexedSelectionListener<TeamMemberInfo>() {
            @Override
            public void onSelected(int pos, TeamMemberInfo model) {
                // Opens the member's detail screen with its uid, role type and type.
                TeamMemberDetailActivity.start(context,model.uid, model.role_type, model.type);

            }
        });

        adapter.setShowType(1);
        mRecyclerView.setAdapter(adapter);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getKeyword(KeywordEvent event) {
        // Ignores empty keywords and events meant for other tabs; MAIN delivery lets the handler
        // touch views directly.
        if (!TextUtils.isEmpty(event.getKeyword()) && event.getPosition() == position) {
            keyword = event.getKeyword();
            search();
        }
    }

    private void search() {
        loadingDialog.show();
        // Old results are cleared and the adapter is told before the request, so they are not left
        // on screen while it runs.
        teamMembers.clear();
        adapter.notifyDataSetChanged();
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.put("seek_content", keyword);
        paramMap.put("type", String.valueOf(position));

        DataRepository.getInstance().seekTeamMember(paramMap, new ApiCallback<BasicResult<List<TeamMemberInfo>>>() {

            @Override
            public void onSuccess(BasicResult<List<TeamMemberInfo>> response) {
                loadingDialog.dismiss();
                // The view may be destroyed while the request runs, and the bound fields are then
                // null, so only the dialog is dismissed.
                if (getView() == null) {
                    return;
                }
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
                if (response.meta.code == 200) {
                    if (loadMode == 1) {
                        teamMembers.clear();
                    }
                    teamMembers.addAll(response.results);
                    adapter.notifyDataSetChanged();
                    // has_next from the response decides whether more can load.
                    mRefreshLayout.setNoMoreData(!response.meta.has_next);
                } else {
                    ToastHelper.showToast(response.meta.msg);
                    if (loadMode == 2) {
                        page--;
                    }
                }
                // Runs after both success and a server error, so an empty result shows the hint.
                updateContentView();
            }

            @Override
            public void onFailure(Call<BasicResult<List<TeamMemberInfo>>> call, Throwable t) {
                loadingDialog.dismiss();
                if (getView() == null) {
                    return;
                }
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
                ToastHelper.showToast(getString(R.string.connected_error));
                if (loadMode == 2) {
                    page--;
                }
                // search already cleared the list, so a network failure shows the empty hint.
                updateContentView();
            }
        });
    }

    // Shows the empty hint when no member was found
    private void updateContentView() {
        // setRefreshContent swaps which view the refresh layout shows as its content.
        if(teamMembers.isEmpty()){
            mRefreshLayout.setRefreshContent(emptyView);
        }else{
            mRefreshLayout.setRefreshContent(mRecyclerView);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Matches the register in onCreateView, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void lazyLoad() {

    }
}
