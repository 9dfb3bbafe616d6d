/*
 * Shows a paged list of orders, filtered by a status set with setStatus and by the source and date
 * read from the host OrderListActivity. onCreateView inflates and binds the layout only once and
 * keeps it in rootView; later calls detach the cached view from its old parent and return it
 * without loading again. lazyLoad and pull-to-refresh reset pageNo to 0 and request with mode 2,
 * which replaces orderList, while load-more uses mode 1 and appends. loadOrders pre-increments
 * pageNo for each request and rolls it back when a load-more fails. After every response the
 * layout switches between the list and an empty placeholder.
 */
package com.app.bfb.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.activity.OrderListActivity;
import com.app.bfb.adapter.OrderListAdapter;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.OrderListBean;
import com.app.bfb.fragment.newFragment.LazyFragment;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.IndexedSelectionListener;
import unnamed.GoodsActionHelper;
import unnamed.ToastHelper;
import unnamed.DataRepository;

public class OrderListFragment extends LazyFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The last page requested, where 0 means none yet; loadOrders increments it before sending, so
     * the first request asks for page 1.
     */
    private int pageNo = 0;

    private List<OrderListBean.OrderDetailBean> orderList = new ArrayList<>();
    private OrderListAdapter adapter;


    Unbinder unbinder;
    private boolean viewCreated;
    /**
     * Sent as the "status" parameter; it is 0 unless setStatus was called.
     */
    private int status;
    View emptyView;

    private View rootView;

    /**
     * This must be called before the first load, because loadOrders reads status each time it
     * builds its parameters.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so the cached rootView is removed from its old
        // container before being returned; otherwise adding it to the new container would throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.refresh_recycler_layout, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews(rootView);
            //创造视图结束
            viewCreated = true;

            // viewCreated was set just above, so this call can pass its guard.
            lazyLoad();
        }
        return rootView;
    }

    //懒加载

    @Override
    public void lazyLoad() {
        // There is no loaded flag here, so every call made while visible reloads from page 1.
        if (viewCreated && isVisibleToUser) {
            loadingDialog.show();
            // Reset to 0 so loadOrders' pre-increment requests page 1.
            pageNo = 0;
            loadOrders(2);
        }
    }


    private void initViews(View rootView) {
        // Inflated with rootView as parent only for layout params and not attached;
        // updateEmptyView swaps it in.
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_no_indent, (ViewGroup) rootView, false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 0;
                loadOrders(2);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNo is not reset here, so loadOrders requests the page after the last one.
                loadOrders(1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OrderListAdapter(orderList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 10dp above the first item only and 10dp below every item, so each gap
                // between orders is 10dp and the list has a 10dp margin at both ends.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = SizeUtils.dp2px(10);
                }
                outRect.bottom = SizeUtils.dp2px(10);
            }
        });
        adapter.setOnItemClickListener(new IndexedSelectionListener<OrderListBean.OrderDetailBean>() {
            @Override
            public void onSelected(int index, OrderListBean.OrderDetailBean itemInfo) {
                // Only item_source 1, 2 or 3 opens a goods detail; other values do nothing on tap.
                switch (itemInfo.item_source) {
                    case 1:
                    case 2:
                    case 3:
                        GoodsActionHelper.openGoodsDetail((BaseActivity) activity, itemInfo.goods_id, itemInfo.item_source);
                        break;
                }
            }
        });
    }

    /**
     * Jumps to the top and clears the list, then autoRefresh starts the refresh animation and
     * fires onRefresh, which resets pageNo and reloads with mode 2.
     */
    public void refresh() {
        recyclerView.stopScroll();
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        orderList.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.autoRefresh();
    }

    // mode: 2 = refresh, 1 = load more
    private void loadOrders(int mode) {
        Map<String, String> paramsMap = new TreeMap<>();
        // The host activity must be an OrderListActivity, or this cast throws.
        paramsMap.put("source", String.valueOf(((OrderListActivity) getActivity()).getSource()));
        paramsMap.put("status", String.valueOf(status));
        paramsMap.put("date", ((OrderListActivity) getActivity()).getDate());
        // Pre-increment: after a refresh reset pageNo goes from 0 to page 1, and a load-more from
        // 1 asks for page 2.
        paramsMap.put("page_no", String.valueOf(++pageNo));
        DataRepository.getInstance().getOrderList(paramsMap, new ApiCallback<BasicResult<OrderListBean>>() {
            @Override
            public void onSuccess(BasicResult<OrderListBean> response) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                if (response.meta.code == 200) {
                    // On refresh the list scrolls to the top and is cleared before the new page is
                    // added.
                    if (mode == 2) {
                        recyclerView.scrollToPosition(0);
                        orderList.clear();
                    }
                    orderList.addAll(response.results.items);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setNoMoreData(!response.meta.has_next);
                } else {
                    ToastHelper.showToast(response.meta.msg);
                    // Only a load-more is rolled back, so the next load-more retries the same
                    // page.
                    if (mode == 1) pageNo--;
                }
                // This runs on both success and error responses, so an empty list shows the
                // placeholder after either.
                updateEmptyView();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
                if (mode == 1) pageNo--;
                updateEmptyView();
            }
        });
    }

    private void updateEmptyView() {
        if (orderList.isEmpty()) {
            refreshLayout.setRefreshContent(emptyView);
        } else {
            refreshLayout.setRefreshContent(recyclerView);
        }
    }

}
