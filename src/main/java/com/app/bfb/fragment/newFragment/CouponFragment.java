/*
 * Lists one category's goods in pages, taking the mall type from the parent fragment and the
 * category from setClassifyInfo. The adapter is built in onCreate over goodsList, which loadPage
 * later fills, so that list object is only cleared and appended, never replaced. The first load
 * runs through lazyLoad once the page is visible and its view exists. Pull-to-refresh reloads page
 * 1, and load-more asks for the page after pageNo. Each reply closes the loading dialog and both
 * refresh indicators, and sets app-wide whether commissions are shown.
 */
package com.app.bfb.fragment.newFragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.adapter.CouponAdapter;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.GoodsInfo;
import com.app.bfb.entites.GoodsListInfo;
import com.app.bfb.entites.MallClassifyInfo;
import com.app.bfb.fragment.ClassifyInnerFragment;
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
import unnamed.DataRepository;
import unnamed.GoodsActionHelper;
import unnamed.ToastHelper;

/**
 * One category page of ClassifyInnerFragment: the category's goods in the mall that the parent
 * shows, paged by pull-to-refresh and load-more. It loads once it is both shown and laid out.
 */
public class CouponFragment extends LazyFragment {
    public CouponAdapter adapter;
    private final List<GoodsInfo> goodsList = new ArrayList<>();
    private MallClassifyInfo classifyInfo;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * The last page that loaded successfully. Load-more requests pageNo + 1, so a failed request
     * leaves pageNo unchanged and the same page is asked for again.
     */
    private int pageNo;
    /**
     * Set only by a reply with code 200, so a failed or rejected first load is retried the next
     * time lazyLoad runs.
     */
    private boolean loaded;

    public void setClassifyInfo(MallClassifyInfo classifyInfo) {
        this.classifyInfo = classifyInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new CouponAdapter(context, goodsList);
        adapter.setOnItemOperateListener(new CouponAdapter.OperateListener<GoodsInfo>() {
            @Override
            public void onSelected(int index, GoodsInfo goodsInfo) {
                GoodsActionHelper.openGoodsDetail(activity, goodsInfo);
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flash_sale, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new NormalGoodsListItemDecoration());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                refresh(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadPage(pageNo + 1);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // recyclerView is null until onCreateView has run. A visibility hint that arrives before
        // the view exists therefore does nothing, and onViewCreated makes the call instead.
        if (isVisibleToUser && recyclerView != null && !loaded) {
            loadData();
        }
    }

    public void onSelectedFromMenu() {
        lazyLoad();
    }

    /**
     * Empties the page so that it loads again the next time it is shown.
     */
    public void reset() {
        goodsList.clear();
        loaded = false;
        adapter.notifyDataSetChanged();
    }

    public void loadData() {
        refresh(true);
    }

    public void refresh(boolean showLoading) {
        if (showLoading) {
            // Only the first load shows the dialog; pull-to-refresh already shows the layout's own
            // indicator.
            loadingDialog.show();
        }
        loadPage(1);
    }

    private void loadPage(final int page) {
        Map<String, String> params = new TreeMap<>();
        params.put("page_no", String.valueOf(page));
        params.put("page_size", String.valueOf(10));
        // Requires the parent to be a ClassifyInnerFragment and setClassifyInfo to have been
        // called; otherwise the cast or the cid read throws.
        params.put("plate", plateName(((ClassifyInnerFragment) getParentFragment()).getMallType()));
        params.put("cid", classifyInfo.cid);
        DataRepository.getInstance().getGoodsList(params, new ApiCallback<BasicResult<GoodsListInfo>>() {
            @Override
            public void onSuccess(BasicResult<GoodsListInfo> result) {
                loadingDialog.dismiss();
                // The same callback serves refresh and load-more, so both indicators are finished,
                // whichever one started the request.
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                if (result.meta.code == 200) {
                    loaded = true;
                    pageNo = page;
                    MainApplication.instance.setCommissionVisible(result.results.if_see == 1);
                    // Page 1 replaces the list and later pages append. For example, after pageNo
                    // 2, load-more requests page 3 with page_size 10 and adds its items at the
                    // end.
                    if (page == 1) {
                        goodsList.clear();
                    }
                    goodsList.addAll(result.results.shop_info);
                    adapter.notifyDataSetChanged();
                    // Each successful reply sets this again, so a later refresh that reports more
                    // pages turns load-more back on.
                    refreshLayout.setNoMoreData(!result.meta.has_next);
                } else {
                    // A rejected reply hides commissions and keeps the current list and pageNo.
                    MainApplication.instance.setCommissionVisible(false);
                    ToastHelper.showToast(result.meta.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                MainApplication.instance.setCommissionVisible(false);
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    private String plateName(int mallType) {
        // Maps the parent's mall type to the plate parameter: 2 gives jd, 3 gives pdd, and any
        // other value gives quan.
        return mallType == 2 ? "jd" : mallType == 3 ? "pdd" : "quan";
    }
}
