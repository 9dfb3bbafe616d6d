/*
 * Shows one tab of an order list for one of three shop categories, chosen by the tag argument, and
 * loads it ten rows a page. The view is inflated once and kept. Its first creation, a visible
 * lazyLoad, a pull to refresh or refresh() each start a first-page load, while a pull up loads the
 * next page. loadData builds the query from the tab position and the host activity's filters, then
 * sends it through DataRepository with the callback for the category. Each callback ends the
 * refresh layout animations, replaces or appends adapter rows, and moves the shared page counter
 * back when a load more fails.
 */
package com.app.bfb.fragment.newFragment;

import android.os.Bundle;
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
import com.app.bfb.activity.fragmentActivity.PtIndentFragmentActivity;
import com.app.bfb.activity.fragmentActivity.StoreIndentFragmentActivity;
import com.app.bfb.activity.fragmentActivity.TbIndentFragmentActivity;
import com.app.bfb.adapter.IndentListAdapter;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.IndentDataBean;
import com.app.bfb.entites.StoreIndentInfo;
import com.app.bfb.entites.TBIndentInfo;
import com.app.bfb.entites.UserPtIndentInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.IndexedSelectionListener;
import unnamed.GoodsActionHelper;
import unnamed.IndentStatus;
import unnamed.ToastHelper;
import unnamed.DataRepository;

/**
 * A simple {@link Fragment} subclass.
 */
public class NewIndentFragment extends LazyFragment {

    @BindView(R.id.registerTime)
    RecyclerView recyclerView;
    @BindView(R.id.relative)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_network1)
    View emptyView;
    /**
     * Kept across view destruction, so onCreateView can reuse it instead of inflating again.
     */
    private View rootView;
    // APP分类 1 : 淘宝， 2 ：自营， 3: 拼多多
    private int tag;
    Unbinder unbinder;

    /**
     * Tab position from the arguments; it picks the status filter sent with each request.
     */
    private int position;
    /**
     * Last page requested. loadData increments it before sending, so 0 means the next request asks
     * for page 1.
     */
    private int page = 0;

    private IndentListAdapter adapter;
    /**
     * Set once views are bound and initViews has run; lazyLoad does nothing before that.
     */
    private boolean viewCreated;

    /**
     * Packs the tab position and category into the arguments that onCreate reads back under the
     * keys position and TAG.
     */
    public static NewIndentFragment newInstance(int tabPosition, int tag) {
        NewIndentFragment fragment = new NewIndentFragment();
        Bundle args = new Bundle();
        args.putInt("position", tabPosition);
        args.putInt("TAG", tag);
        fragment.setArguments(args);
        return fragment;
    }

    public NewIndentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; they are read without a null check.
        Bundle arguments = getArguments();
        position = arguments.getInt("position");
        tag = arguments.getInt("TAG");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // When the kept view is reused, it is first detached from its old parent, since Android
        // refuses to add a view that still has one. It is then rebound because onDestroyView
        // unbound the fields. initViews and the first load are not repeated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_indent, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews(rootView);
            viewCreated = true;
            // Loads at once if the tab is already visible; otherwise a later lazyLoad call does
            // it.
            lazyLoad();
        }
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        if (!viewCreated) {
            return;
        }
        // Only a visible tab loads; it shows the loading dialog and restarts from page 1 as a
        // refresh.
        if (isVisibleToUser) {
            loadingDialog.show();
            page = 0;
            loadData(2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the kept rootView is bound again in the next onCreateView.
        unbinder.unbind();
    }

    private void initViews(View view) {
        // Refresh resets the counter, so loadData asks for page 1 and replaces the rows. Load more
        // keeps the counter, so the next page is appended.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                loadData(2);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new IndentListAdapter(context, tag);
        recyclerView.setAdapter(adapter);
        // A tapped row passes its goods id and this fragment's category to the detail screen; the
        // host activity must be a BaseActivity.
        adapter.setOnItemClickListener(new IndexedSelectionListener<IndentDataBean.DetailsBean>() {
            @Override
            public void onSelected(int pos, IndentDataBean.DetailsBean model) {
                GoodsActionHelper.openGoodsDetail((BaseActivity) activity, model.goods_id, tag);
            }
        });
    }

    /**
     * autoRefresh plays the refresh animation and fires onRefresh above, which reloads page 1.
     */
    public void refresh() {
        refreshLayout.autoRefresh();
    }

    /**
     * An empty first page shows the empty view in place of the list; a page of fewer than 10 rows
     * is the last.
     */
    private void handleListResult(int size, int loadType, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, View emptyView) {
        // An empty load-more page keeps the list visible and only turns off further loading. The
        // 10 matches the limit sent in loadData: a page of 7 rows turns loading off, a page of 10
        // leaves it on.
        boolean empty = loadType == 2 && size == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        refreshLayout.setNoMoreData(size < 10);
    }

    // loadType 1: load more, 2: refresh
    private void loadData(final int loadType) {
        // The three callbacks differ only in response type. Each dismisses the dialog and ends
        // both the refresh and load-more animations, since one callback serves both modes.
        ApiCallback<TBIndentInfo> tbListener = new ApiCallback<TBIndentInfo>() {

            @Override
            public void onSuccess(TBIndentInfo response) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                if (response.code == 200) {

                    // The row count is taken before a refresh clears the adapter. On refresh the
                    // list scrolls to the top and the old rows are dropped, so the new page
                    // replaces them instead of being appended.
                    handleListResult(response.data.items.size(),loadType,refreshLayout,recyclerView,emptyView);
                    if (loadType == 2) {
                        recyclerView.scrollToPosition(0);
                        adapter.clearData();
                    }
                    adapter.addData(response.data.items);
                } else {
                    ToastHelper.showToast(response.msg);
                    if (loadType == 1) {
                        page--;
                    }
                }
            }

            // On network failure, take a list showing page 3: load more sends page 4, the failure
            // puts page back to 3, and the next pull retries page 4.
            @Override
            public void onFailure(Call<TBIndentInfo> call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
                if (loadType == 1) {
                    page--;
                }
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
            }
        };

        ApiCallback<StoreIndentInfo> storeListener = new ApiCallback<StoreIndentInfo>() {

            @Override
            public void onSuccess(StoreIndentInfo response) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                if (response.code == 200) {
                    handleListResult(response.data.items.size(),loadType,refreshLayout,recyclerView,emptyView);
                    if (loadType == 2) {
                        recyclerView.scrollToPosition(0);
                        adapter.clearData();
                    }
                    adapter.addData(response.data.items);
                } else {
                    ToastHelper.showToast(response.msg);
                    if (loadType == 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreIndentInfo> call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
                if (loadType == 1) {
                    page--;
                }
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
            }
        };

        ApiCallback<UserPtIndentInfo> ptListener = new ApiCallback<UserPtIndentInfo>() {

            @Override
            public void onSuccess(UserPtIndentInfo response) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                if (loadType == 2) recyclerView.scrollToPosition(0);
                if (response.code == 200) {
                    handleListResult(response.data.items.size(),loadType,refreshLayout,recyclerView,emptyView);
                    if (loadType == 2) {
                        recyclerView.scrollToPosition(0);
                        adapter.clearData();
                    }
                    adapter.addData(response.data.items);
                } else {
                    ToastHelper.showToast(response.msg);
                    if (loadType == 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(Call<UserPtIndentInfo> call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
                if (loadType == 1) {
                    page--;
                }
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
            }
        };

        // The TreeMap keeps keys sorted. page is incremented here, so a refresh that reset it to 0
        // sends page 1, and each load more sends the page after the last one.
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.put("page", String.valueOf(++page));
        paramMap.put("limit", "10");
        // Each branch casts the host activity to the one for its category, so a fragment with tag
        // 1, 2 or 3 must live in the matching activity; any other tag sends no request.
        switch (tag) {
            case 1:

                // 淘宝
                paramMap.put("status", IndentStatus.TB.getStatus(position));
                paramMap.put("date", ((TbIndentFragmentActivity) getActivity()).getDate());
                paramMap.put("sortedBy", "desc");
                paramMap.put("orderBy", "create_time");
                DataRepository.getInstance().getTBIndent(paramMap, tbListener);
                break;

            case 2:

                // 自营
                paramMap.put("status", IndentStatus.STORE.getStatus(position));
                paramMap.put("date", ((StoreIndentFragmentActivity) getActivity()).getDate());
                // Only the store category also sends a mall filter taken from its host.
                paramMap.put("mall", ((StoreIndentFragmentActivity) getActivity()).getMall());
                paramMap.put("sortedBy", "desc");
                paramMap.put("orderBy", "addtime");
                DataRepository.getInstance().getStoreIndent(paramMap, storeListener);
                break;

            case 3:

                // 拼多多
                paramMap.put("status", IndentStatus.PT.getStatus(position));
                paramMap.put("date", ((PtIndentFragmentActivity) getActivity()).getDate());
                paramMap.put("sortedBy", "desc");
                paramMap.put("orderBy", "order_create_time");
                DataRepository.getInstance().getPTIndent(paramMap, ptListener);
                break;
        }

    }

}
