/*
 * Lists income records for the type and date passed to start, one text line per record in an
 * ArrayAdapter, with pull-to-refresh and load-more. page holds the last page that loaded
 * successfully: load computes the page to ask for without touching it, and only onSuccess advances
 * it, so an error or failed request leaves page and the list as they were. A first load asks for
 * page 1 and replaces the rows, a later one asks for page + 1 and appends. An empty view is shown
 * whenever no rows remain.
 */
package com.app.bfb.activity.fragmentActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.IncomeDetailsInfoV2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.ToastHelper;

/**
 * The income records of one kind and period, a page at a time.
 */
public class IncomeDetailV2 extends BaseActivity {
    /**
     * Defaults to 0 when the intent carries no type.
     */
    private int type;
    private String date;
    /**
     * Stays 0 until the first successful response sets it to 1.
     */
    private int page;
    private SmartRefreshLayout refreshLayout;
    private ArrayAdapter<String> adapter;

    /**
     * date is the period the caller shows, as the server gave it.
     */
    public static void start(Context context, int type, String title, String date) {
        Intent intent = new Intent(context, IncomeDetailV2.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("date", date);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        initTitle(true, getIntent().getStringExtra("title"), false, false);
        type = getIntent().getIntExtra("type", 0);
        date = getIntent().getStringExtra("date");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.list_item)).setAdapter(adapter);
        refreshLayout = findViewById(R.id.register_number);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                load(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load(false);
            }
        });
        // The dialog covers only the opening load; pull gestures use the layout's own indicator.
        loadingDialog.show();
        load(true);
    }

    private void load(final boolean first) {
        Map<String, String> params = new TreeMap<>();
        params.put("type", String.valueOf(type));
        params.put("date", date);
        // For example after page 2 loaded, a load-more asks for page 3.
        params.put("page", String.valueOf(first ? 1 : page + 1));
        DataRepository.getInstance().searchIncome(params, new ApiCallback<BasicResult<IncomeDetailsInfoV2>>() {
            @Override
            public void onSuccess(BasicResult<IncomeDetailsInfoV2> response) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                // A non-200 reply leaves the rows and page unchanged, so the next load-more asks
                // for the same page again.
                if (response.meta.code != 200) {
                    ToastHelper.showToast(response.meta.msg);
                    return;
                }
                // Advanced only here, after a good reply, matching the number sent in the request.
                page = first ? 1 : page + 1;
                if (first) {
                    // Cleared only on a first load, after the reply arrived, so rows stay visible
                    // during a refresh.
                    adapter.clear();
                }
                for (IncomeDetailsInfoV2.DetailsBean detail : response.results.details) {
                    // Each line reads title, two spaces and shop name, then on a new line ¥,
                    // money, two spaces and create_time, e.g. "A  B\n¥1.5  t".
                    adapter.add(detail.title + "  " + detail.shop_name + "\n¥" + detail.money + "  " + detail.create_time);
                }
                refreshLayout.setNoMoreData(!response.meta.has_next);
                // Checked after the rows are updated, so a refresh that returns no details shows
                // the empty view.
                findViewById(R.id.no_network1).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }
}
