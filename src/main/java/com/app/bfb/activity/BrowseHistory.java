/*
 * Reads the viewed goods ids from DataRepository and fetches each one's detail in turn, adding its
 * name and coupon price to the list as each arrives. goods and the adapter are filled together, so
 * a row's position is also its index in goods for the tap handler. Clearing empties the stored
 * history and all three lists at once.
 */
package com.app.bfb.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.GoodsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.GoodsActionHelper;

/**
 * The goods the user has viewed, as kept in the local store, each loaded from the server in the
 * stored order; a tap opens the goods page, the title bar's right text clears the list.
 */
public class BrowseHistory extends BaseActivity {
    private final List<GoodsInfo> goods = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private List<String> ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_history);
        initTitle(true, getString(R.string.browse_history), true, false);
        ((android.widget.TextView) findViewById(R.id.title_right_text)).setText(R.string.clear);
        findViewById(R.id.title_right_text).setOnClickListener(v -> {
            DataRepository.getInstance().clearViewedGoods();
            // ids is emptied too, so a load still in flight drops its result and stops.
            ids.clear();
            goods.clear();
            adapter.clear();
        });
        ListView list = findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> GoodsActionHelper.openGoodsDetail(this, goods.get(position)));
        ids = DataRepository.getInstance().getViewedGoods();
        load(0);
    }

    // Loads the goods one after another; one that fails to load is left out
    private void load(final int index) {
        // Each request starts only after the one before it has answered, which keeps the stored
        // order.
        if (index >= ids.size()) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("goods_id", ids.get(index));
        DataRepository.getInstance().fetchGoodsDetail(params, new ApiCallback<BasicResult<GoodsInfo>>() {
            @Override
            public void onSuccess(BasicResult<GoodsInfo> result) {
                // The index check drops a reply that arrives after the list was cleared. With ids
                // [a, b, c] cleared while b loads, the size is 0, so b is not added and load(2)
                // returns at once.
                if (result.meta.code == 200 && result.results != null && index < ids.size()) {
                    goods.add(result.results);
                    adapter.add(result.results.commodityName + "  ¥" + result.results.getUseCouponPrice());
                }
                load(index + 1);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                load(index + 1);
            }
        });
    }
}
