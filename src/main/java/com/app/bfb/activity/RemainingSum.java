/*
 * Shows a header with the monthly income breakdown and the current balance, above a list of
 * balance records loaded a page at a time. onCreate starts both the report and the first page.
 * Pull-to-refresh repeats both, while load-more asks only for the next page. page holds the last
 * page applied on success, so a failed request leaves it unchanged. The two requests run
 * independently, and only the records callbacks close the loading dialog and the refresh
 * indicators.
 */
package com.app.bfb.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.RemainingSumDetailInfo;
import com.app.bfb.entites.RemainingSumInfoV2;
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
 * The balance: the monthly income report, then the balance records a page at a time. The balance
 * is what the latest record left.
 */
public class RemainingSum extends BaseActivity {
    /**
     * Last page applied; it starts at 0 and becomes 1 once the first load succeeds.
     */
    private int page;
    private View header;
    private SmartRefreshLayout refreshLayout;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        initTitle(true, "余额", false, false);
        ListView listView = findViewById(R.id.list_item);
        // Inflated with the list as parent but not attached; addHeaderView attaches it, and false
        // makes the header not selectable.
        header = getLayoutInflater().inflate(R.layout.header_remaining_sum, listView, false);
        listView.addHeaderView(header, null, false);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // The refresh layout is found under the id register_number.
        refreshLayout = findViewById(R.id.register_number);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadReport();
                loadRecords(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRecords(false);
            }
        });
        loadingDialog.show();
        loadReport();
        loadRecords(true);
    }

    private void loadReport() {
        // The report request sends an empty parameter map.
        DataRepository.getInstance().getMonthlyReport(new TreeMap<>(), new ApiCallback<BasicResult<List<RemainingSumInfoV2>>>() {
            @Override
            public void onSuccess(BasicResult<List<RemainingSumInfoV2>> response) {
                if (response.meta.code != 200) {
                    ToastHelper.showToast(response.meta.msg);
                    return;
                }
                ViewGroup months = header.findViewById(R.id.monthLayout);
                // Cleared first so a refresh replaces the month rows instead of adding a second
                // set.
                months.removeAllViews();
                for (RemainingSumInfoV2 month : response.results) {
                    TextView row = new TextView(RemainingSum.this);
                    row.setText(month.title + "  " + month.status + "\n合计 ¥" + month.sum_income + "  自购 ¥" + month.self_income
                            + "  团队 ¥" + month.team_income + "  分红 ¥" + month.dividend_income);
                    months.addView(row);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    private void loadRecords(final boolean first) {
        Map<String, String> params = new TreeMap<>();
        // The requested page is 1 for a first load, else page + 1; after pages 1 and 2 have
        // loaded, page is 2 and load-more asks for 3.
        params.put("page", String.valueOf(first ? 1 : page + 1));
        DataRepository.getInstance().getBalanceList(params, new ApiCallback<BasicInfo<RemainingSumDetailInfo>>() {
            @Override
            public void onSuccess(BasicInfo<RemainingSumDetailInfo> response) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                if (response.code != 200) {
                    ToastHelper.showToast(response.msg);
                    return;
                }
                List<RemainingSumDetailInfo.RecordsBean> records = response.data.records;
                // page moves only here, on success, so a failed or non-200 load-more asks for the
                // same number next time.
                page = first ? 1 : page + 1;
                if (first) {
                    adapter.clear();
                    ((TextView) header.findViewById(R.id.balance)).setText("¥" + (records.isEmpty() ? "0" : records.get(0).leave_money));
                }
                // On load-more the rows are appended after those already shown.
                for (RemainingSumDetailInfo.RecordsBean record : records) {
                    adapter.add(record.title + "  " + record.money + "\n余额 ¥" + record.leave_money + "  " + record.addtime);
                }
                // A page holds 10 records; a shorter one is the last.
                refreshLayout.setNoMoreData(records.size() < 10);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // On failure, page and the list stay as they were.
                loadingDialog.dismiss();
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }
}
