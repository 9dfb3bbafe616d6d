/*
 * Shows a paged "hot" goods list for the item source picked by the tab position, and fetches page
 * 1 lazily once the view exists and the fragment is visible. Pull-to-refresh restarts at page 1
 * and replaces the list when the response succeeds. Load-more moves currentPage forward and
 * appends, and steps it back if the request fails. The shared loadType field tells the single
 * response callback whether to replace or append. updateEmptyState swaps the refresh content
 * between the RecyclerView and an empty placeholder, and a scroll listener shows a back-to-top
 * button once the list has moved about one list height.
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

public class HotSaleListFragment extends LazyFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.top_btn)
    ImageView mTopBtn;
    /**
     * Tab position read from the arguments; getItemSource turns it into the item_source request
     * value.
     */
    private int position;
    /**
     * Changed in place, and every change is followed by adapter.notifyDataSetChanged().
     */
    public List<GoodsInfo> goodsList = new ArrayList<>();
    public SeekAdapter adapter;
    private int loadType; //1加载 2刷新
    /**
     * Last page requested: set to 1 on refresh, incremented before each load-more and decremented
     * again when that load-more fails.
     */
    private int currentPage;
    /**
     * Set only by a successful response, so lazyLoad fetches page 1 once until resetList clears
     * it.
     */
    private boolean dataLoaded;
    private boolean viewCreated;
    private Unbinder unbinder;

    public static HotSaleListFragment newInstance(int position) {
        HotSaleListFragment fragment = new HotSaleListFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle;
        // Without arguments, position stays 0, which getItemSource maps to "1".
        if ((bundle = getArguments()) != null) {
            position = bundle.getInt("position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flash_sale, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        // Inflated with mRefreshLayout as the parent for layout params but not attached;
        // updateEmptyState swaps it in when the list is empty.
        emptyView = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_no_commodity, mRefreshLayout, false);

        // lazyLoad does nothing until this flag and isVisibleToUser are both true, so the flag
        // must be set before the call.
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        if (isVisibleToUser && viewCreated && !dataLoaded) {
            loadingDialog.show();
            // The first load runs in refresh mode, so a success clears the list and scrolls to the
            // top before adding page 1.
            loadType = 2;
            currentPage = 1;
            loadPage(currentPage);
        }
    }

    /**
     * Clears the data and dataLoaded so the next lazyLoad fetches page 1 again. It also restores
     * the RecyclerView as content in case the empty view was showing, and turns load-more back on
     * after a has_next of false.
     */
    public void resetList() {
        goodsList.clear();
        adapter.notifyDataSetChanged();
        dataLoaded = false;
        mRefreshLayout.setRefreshContent(mRecyclerView);
        mRefreshLayout.setNoMoreData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    View emptyView;

    @OnClick(R.id.top_btn)
    public void onViewClicked() {
        scrollToTop();
    }

    private void setupViews() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The pre-increment asks for the next page; for example, after page 2 it requests
                // page 3, and a failed response brings currentPage back to 2.
                loadType = 1;
                loadPage(++currentPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadType = 2;
                currentPage = 1;
                loadPage(currentPage);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Estimates the scrolled distance as first visible index × that item's height −
                // its top. For example, index 3, height 200 and top −50 gives 650, so the button
                // shows when the list is 650px or shorter.
                LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstItemPosition = manager.findFirstVisibleItemPosition();
                View view = manager.findViewByPosition(firstItemPosition);

                if (view != null) {
                    int itemHeight = view.getHeight();
                    int scrollHeight = firstItemPosition * itemHeight - view.getTop();
                    if (scrollHeight >= mRecyclerView.getHeight()) {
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
            public void onItemOperate(int index, GoodsInfo goodsBean) {
                GoodsActionHelper.openGoodsDetail((BaseActivity) activity, goodsBean);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    public void scrollToTop() {
        // Stops any fling first so it cannot carry on after the jump to item 0.
        mRecyclerView.stopScroll();
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        manager.scrollToPositionWithOffset(0, 0);
        mTopBtn.setVisibility(View.INVISIBLE);
    }

    public void loadPage(int page) {
        Map<String, String> params = new TreeMap<>();
        params.put("page_no", String.valueOf(page));
        // The page size is fixed at 10 items per request.
        params.put("page_size", String.valueOf(10));
        params.put("plate", "hot");
        params.put("item_source", getItemSource(position));

        DataRepository.getInstance().getGoodsList(params, new ApiCallback<BasicResult<GoodsListInfo>>() {

            @Override
            public void onSuccess(BasicResult<GoodsListInfo> goodsListInfo) {
                loadingDialog.dismiss();
                // The response can arrive after the view is gone. The dialog is dismissed first in
                // every case, then the method returns before touching bound views.
                if (getView() == null) {
                    return;
                }
                // Both indicators are stopped with no delay, whatever loadType is.
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
                if (goodsListInfo.meta.code == 200) {
                    dataLoaded = true;
                    MainApplication.instance.setCommissionVisible(goodsListInfo.results.if_see == 1);
                    // In refresh mode the old items are dropped and the list is scrolled up before
                    // page 1 is added.
                    if (loadType == 2) {
                        scrollToTop();
                        goodsList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    goodsList.addAll(goodsListInfo.results.shop_info);
                    adapter.notifyDataSetChanged();
                    // has_next false turns off further load-more until a refresh response or
                    // resetList turns it back on.
                    mRefreshLayout.setNoMoreData(!goodsListInfo.meta.has_next);
                    updateEmptyState();
                } else {
                    MainApplication.instance.setCommissionVisible(false);
                    ToastHelper.showToast(goodsListInfo.meta.msg);
                    // Only a load-more steps the page back; a failed refresh leaves currentPage at
                    // 1 and keeps the existing items.
                    if (loadType == 1) {
                        currentPage--;
                    }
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
                if (loadType == 1) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * 无数据时让mRefreshLayout显示emptyView
     */
    private void updateEmptyState() {
        if (goodsList.isEmpty()) {
            mRefreshLayout.setRefreshContent(emptyView);
        } else {
            mRefreshLayout.setRefreshContent(mRecyclerView);
        }
    }

    /**
     * position 0 gives "1", 1 gives "3", 2 gives "2", and any other value falls back to "1".
     */
    private String getItemSource(int position) {
        switch (position) {
            case 0:
                return "1";
            case 1:
                return "3";
            case 2:
                return "2";
            default:
                return "1";
        }
    }
}
