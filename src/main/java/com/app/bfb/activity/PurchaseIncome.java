/*
 * Lists share awards in a plain ArrayAdapter, one text row per award, fetched a page at a time
 * with the page number as the only request parameter. Pulling the list resets page to 1 and
 * replaces the rows, and load-more bumps page and appends. Each request gets its own LoadCallback
 * carrying the load type; it stops the spinners, updates the empty and no-more state and applies
 * the rows. A failed append steps page back, so the next load-more asks for the same page again.
 */
package com.app.bfb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.ShareAwardInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.ToastHelper;

/**
 * The awards earned through shared goods, a page at a time.
 */
public class PurchaseIncome extends BaseActivity {
    ListView mListView;
    SmartRefreshLayout refreshLayout;
    View noData;
    Adapter adapter;
    /**
     * The page number starts at 1 and is shared by both listeners; the callback steps it back when
     * an append fails.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        ButterKnife.bind(this);
        initTitle(true, "购物收益", false, false);
        adapter = new Adapter();
        mListView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData(2);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadData(1);
            }
        });
        // Only the first load shows the blocking dialog; pull and load-more rely on the refresh
        // layout's own indicators.
        loadingDialog.show();
        loadData(0);
    }

    /**
     * type 0 is the first load, 1 the next page, 2 a refresh.
     */
    private void loadData(int type) {
        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(page));
        DataRepository.getInstance().getShareAward(params, new LoadCallback(this, type));
    }

    /**
     * An empty first page or refresh shows noData in place of the list; a page of fewer than 10
     * rows is the last.
     */
    void updateLoadState(int size, int type) {
        boolean empty = type != 1 && size == 0;
        noData.setVisibility(empty ? View.VISIBLE : View.GONE);
        mListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Example: a page of 7 rows turns load-more off, while exactly 10 leaves it on, so a final
        // full page costs one more request that comes back empty.
        refreshLayout.setNoMoreData(size < 10);
    }

    /**
     * Handles one request. type chooses how rows are applied: 0 sets initial data, 1 appends,
     * and 2 replaces.
     */
    static class LoadCallback implements ApiCallback<ShareAwardInfo> {
        final PurchaseIncome activity;
        final int type;

        LoadCallback(PurchaseIncome activity, int type) {
            this.activity = activity;
            this.type = type;
        }

        @Override
        public void onSuccess(ShareAwardInfo info) {
            this.activity.loadingDialog.dismiss();
            // Both spinners are stopped whatever the type, so the callback need not know which
            // gesture started it.
            this.activity.refreshLayout.finishRefresh(0);
            this.activity.refreshLayout.finishLoadMore(0);
            if (info.code == 200) {
                // State is updated before the rows change, from the size of this page alone.
                this.activity.updateLoadState(info.data.data.size(), this.type);
                if (this.type == 0) {
                    this.activity.adapter.setInitialData(info.data.data);
                } else if (this.type == 1) {
                    this.activity.adapter.appendData(info.data.data);
                } else if (this.type == 2) {
                    this.activity.adapter.replaceData(info.data.data);
                }
            } else {
                ToastHelper.showToast(info.msg);
                if (this.type == 1) {
                    // Stepping back undoes the increment in onLoadMore, so page stays at the last
                    // page actually loaded.
                    this.activity.page--;
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            this.activity.loadingDialog.dismiss();
            this.activity.refreshLayout.finishRefresh(0);
            this.activity.refreshLayout.finishLoadMore(0);
            // A failed append steps page back and keeps the loaded rows; otherwise the list hides.
            if (this.type == 1) {
                this.activity.page--;
            } else {
                this.activity.mListView.setVisibility(View.GONE);
            }
            ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
        }
    }

    class Adapter extends ArrayAdapter<String> {
        Adapter() {
            super(PurchaseIncome.this, android.R.layout.simple_list_item_1);
        }

        void setInitialData(List<ShareAwardInfo.ItemBean> items) {
            replaceData(items);
        }

        void appendData(List<ShareAwardInfo.ItemBean> items) {
            for (ShareAwardInfo.ItemBean item : items) {
                // Each award becomes one string: title, a line break, ¥ and the money, two spaces,
                // then addtime. add notifies the list by default, so no explicit notify is needed.
                add(item.title + "\n¥" + item.money + "  " + item.addtime);
            }
        }

        void replaceData(List<ShareAwardInfo.ItemBean> items) {
            // Clearing first makes a refresh drop the rows of earlier pages.
            clear();
            appendData(items);
        }
    }
}
