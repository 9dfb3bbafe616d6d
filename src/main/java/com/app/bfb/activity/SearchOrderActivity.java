/*
 * Looks up one order within the month passed to start. The button sends the trimmed order number
 * with that month. On success the adapter's rows are replaced by the returned details, or an
 * empty-state view shows when there are none. A non-200 code only shows the message, and a network
 * failure leaves the list as it was.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.adapter.IndentListAdapter;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.IndentDataBean;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.ToastHelper;

/**
 * Finds an order of the given month by its order number.
 */
public class SearchOrderActivity extends BaseActivity {
    private String date;
    private IndentListAdapter adapter;

    /**
     * date is a month, yyyy-MM.
     */
    public static void start(Context context, String date) {
        Intent intent = new Intent(context, SearchOrderActivity.class);
        intent.putExtra("date", date);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        initTitle(true, "找回订单", false, false);
        // Null if the activity was started without the extra, and the request then carries a null
        // date.
        date = getIntent().getStringExtra("date");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IndentListAdapter(this, 1);
        recyclerView.setAdapter(adapter);
        // The order number is read and trimmed at click time; an empty box is sent as an empty
        // string.
        findViewById(R.id.btn_search).setOnClickListener(v -> search(((EditText) findViewById(R.id.et_order)).getText().toString().trim()));
    }

    private void search(String orderId) {
        loadingDialog.show();
        Map<String, String> params = new TreeMap<>();
        params.put("order_id", orderId);
        params.put("date", date);
        DataRepository.getInstance().searchOrder(params, new ApiCallback<BasicResult<IndentDataBean>>() {
            @Override
            public void onSuccess(BasicResult<IndentDataBean> response) {
                loadingDialog.dismiss();
                if (response.meta.code != 200) {
                    ToastHelper.showToast(response.meta.msg);
                    return;
                }
                // Cleared before the details are checked, so a search with no match also removes
                // the previous order.
                adapter.clearData();
                // A null or empty details list counts as not found.
                boolean found = response.results.details != null && !response.results.details.isEmpty();
                if (found) {
                    adapter.addData(response.results.details);
                }
                // no_network1 serves as the no-result view here and is hidden when a match is
                // shown.
                findViewById(R.id.no_network1).setVisibility(found ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }
}
