/*
 * Shows a paged list of goods for one tab, where the tab's position argument becomes the
 * item_source request parameter. onViewCreated binds the views, sets up the adapter and the
 * refresh and load-more listeners, then calls lazyLoad, which fetches page 1 only when the
 * fragment is visible, its view exists and nothing has loaded yet. Every fetch goes through
 * loadGoods. refreshMode tells the response callback whether to replace goodsList (2) or append to
 * it (1), and the adapter renders that same list. A failed load-more rolls pageNo back, and after
 * a successful load the refresh layout shows either the list or an empty placeholder.
 */
package com.app.bfb.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.adapter.SeekAdapter;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.GoodsInfo;
import com.app.bfb.entites.GoodsListInfo;
import com.app.bfb.fragment.newFragment.LazyFragment;
import com.app.bfb.view.recyclerview.NormalGoodsListItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.GoodsActionHelper;
import unnamed.ToastHelper;
import unnamed.DataRepository;

public class NineFragment extends LazyFragment {

    /**
     * This is the same list object given to SeekAdapter; every change to it is followed by
     * notifyDataSetChanged so the adapter redraws.
     */
    public List<GoodsInfo> goodsList = new ArrayList<>();
    public SeekAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.top_btn)
    ImageView mTopBtn;
    private Unbinder unbinder;
    View emptyView;
    /**
     * 2 means the next response replaces the list (first load or pull-to-refresh) and 1 means it
     * is appended (load more); the callbacks read it when the response arrives.
     */
    private int refreshMode;
    /**
     * The last requested page, counted from 1: set to 1 on refresh, incremented before a load-more
     * request and decremented again if that request fails.
     */
    private int pageNo;
    /**
     * Taken from the arguments in onCreate; it stays 0 when no arguments are set, and toItemSource
     * maps 0 to "1".
     */
    private int position;
    /**
     * Set on the first 200 response so lazyLoad does not fetch again; reset() clears it.
     */
    private boolean loaded;
    /**
     * Keeps lazyLoad from touching views before ButterKnife has bound them.
     */
    private boolean viewCreated;

    public static NineFragment newInstance(int position) {
        NineFragment fragment = new NineFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("position");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flash_sale, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // Inflated against mRefreshLayout only for layout params and not attached; updateEmptyView
        // swaps it in as content when the list is empty.
        emptyView =LayoutInflater.from(view.getContext()).inflate(R.layout.layout_no_commodity,mRefreshLayout,false);
        // This must be set before the lazyLoad call, or the guard there would skip the first load.
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // All three conditions must hold. For example, a visible fragment whose view is not yet
        // created does nothing here, and onViewCreated calls lazyLoad again once the view is
        // ready.
        if (isVisibleToUser && viewCreated && !loaded) {
            loadingDialog.show();
            refreshMode = 2;
            loadGoods(pageNo = 1);
        }
    }
    /**
     * Empties the list and clears loaded so the next lazyLoad fetches again. It restores the
     * recycler as content in case the empty view was showing, and re-enables load more.
     */
    public void reset() {
        goodsList.clear();
        adapter.notifyDataSetChanged();
        loaded = false;
        mRefreshLayout.setRefreshContent(mRecyclerView);
        mRefreshLayout.setNoMoreData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder is null if onViewCreated never ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    @OnClick(R.id.top_btn)
    public void onViewClicked() {
        scrollToTop();
    }

    private void initViews() {
        //刷新加载监听
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshMode = 1;
                // Pre-increment: with pageNo 3 this requests page 4, and on failure the callback
                // puts pageNo back to 3.
                loadGoods(++pageNo);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshMode = 2;
                loadGoods(pageNo = 1);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                View firstVisibleItemView = manager.findViewByPosition(firstVisibleItemPosition);
                if (firstVisibleItemView != null) {
                    // Estimates the scrolled distance as first visible index times that item's
                    // height, minus its top offset, which assumes equal item heights; e.g. index
                    // 5, height 200, top -50 gives 1000 - (-50) = 1050, which shows the button if
                    // the list is 1000 px tall.
                    int firstPosition = firstVisibleItemPosition * (firstVisibleItemView.getHeight());
                    int total = firstPosition - firstVisibleItemView.getTop();
                    if (total >= mRecyclerView.getHeight()) {
                        mTopBtn.setVisibility(View.VISIBLE);
                    } else {
                        mTopBtn.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        mRecyclerView.addItemDecoration(new NormalGoodsListItemDecoration());
        adapter = new SeekAdapter(context, goodsList);
        adapter.setOnItemOperateListener(new SeekAdapter.OnItemOperateListener<GoodsInfo>() {
            @Override
            public void onItemOperate(int index, GoodsInfo itemInfo) {
                // Tapping an item opens its detail screen; the host activity is cast to
                // BaseActivity.
                GoodsActionHelper.openGoodsDetail((BaseActivity) activity, itemInfo);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    public void scrollToTop() {
        // Stopping an ongoing fling first keeps it from carrying the list away again; offset 0
        // puts item 0 flush at the top.
        mRecyclerView.stopScroll();
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        mTopBtn.setVisibility(View.INVISIBLE);
    }

    public void loadGoods(int pageNumber) {
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("page_no", String.valueOf(pageNumber));
        // Pages are a fixed 10 items.
        paramsMap.put("page_size", String.valueOf(10));
        paramsMap.put("plate", "jiu");

        paramsMap.put("item_source", toItemSource(position));
        DataRepository.getInstance().getGoodsList(paramsMap, new ApiCallback<BasicResult<GoodsListInfo>>() {
            @Override
            public void onSuccess(BasicResult<GoodsListInfo> response) {
                loadingDialog.dismiss();
                // A null view means the view was destroyed while the request was in flight, so the
                // callback returns before touching bound views; the dialog is still dismissed
                // first.
                if (getView() == null) {
                    return;
                }
                // Both indicators are ended with no delay because the same callback serves refresh
                // and load-more.
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
                if (response.meta.code == 200) {
                    loaded = true;
                    // The commission flag follows if_see on success and is cleared on any non-200
                    // code or network failure.
                    MainApplication.instance.setCommissionVisible(response.results.if_see == 1);
                    // On refresh the list scrolls to the top and is cleared, so page 1 replaces
                    // the old items instead of being appended to them.
                    if (refreshMode == 2) {
                        scrollToTop();
                        goodsList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    goodsList.addAll(response.results.shop_info);
                    adapter.notifyDataSetChanged();
                    // has_next false turns off further load-more.
                    mRefreshLayout.setNoMoreData(!response.meta.has_next);
                    updateEmptyView();
                } else {
                    MainApplication.instance.setCommissionVisible(false);
                    ToastHelper.showToast(response.meta.msg);
                    // Only a load-more advanced pageNo, so only that mode rolls it back; refresh
                    // already set it to 1.
                    if (refreshMode == 1) pageNo--;
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                if (getView() == null) {
                    return;
                }
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
                MainApplication.instance.setCommissionVisible(false);
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
                if (refreshMode == 1) pageNo--;
            }
        });
    }

    private void updateEmptyView() {
        if (goodsList.isEmpty()) {
            mRefreshLayout.setRefreshContent(emptyView);
        } else {
            mRefreshLayout.setRefreshContent(mRecyclerView);
        }
    }

    /**
     * Maps the tab position to item_source: 1 gives "3", 2 gives "2", and 0 or any other value
     * gives "1".
     */
    private String toItemSource(int position) {
        switch (position) {
            case 1:
                return "3";
            case 2:
                return "2";
            case 0:
            default:
                return "1";
        }
    }
}
