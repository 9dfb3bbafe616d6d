/*
 * Shows flash-sale goods under time tabs. Calling load with null sends empty params. The first
 * successful answer fills timeLine and builds the tabs, and each later tab selection calls load
 * with that tab's slot. Every successful answer replaces goodsList with items converted through
 * toGoods and notifies the adapter. goodsList and timeLine are shared by load, showTimeLine and
 * the tab listener. A non-200 code or a network failure only toasts and leaves the list as it was.
 */
package com.app.bfb.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.bfb.R;
import com.app.bfb.adapter.SeekAdapter;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.FlashSaleInfo;
import com.app.bfb.entites.GoodsInfo;
import com.app.bfb.view.recyclerview.NormalGoodsListItemDecoration;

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
 * Flash sales: the sale times of the day as tabs, and the goods of the chosen time. The first
 * request names no time and gets the times with the server's current sale.
 */
public class FlashSaleActivity extends BaseActivity {
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<GoodsInfo> goodsList = new ArrayList<>();
    /**
     * Kept in step with the tabs: tab position i maps to timeLine.get(i).
     */
    private final List<FlashSaleInfo.TimeLineBean> timeLine = new ArrayList<>();
    private SeekAdapter adapter;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_sale);
        initTitle(true, "限时抢购", false, false);
        tabLayout = findViewById(R.id.tabLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new NormalGoodsListItemDecoration());
        adapter = new SeekAdapter(this, goodsList);
        // A tap on a row opens that goods item's detail.
        adapter.setOnItemOperateListener(new SeekAdapter.OnItemOperateListener<GoodsInfo>() {
            @Override
            public void onItemOperate(int position, GoodsInfo item) {
                GoodsActionHelper.openGoodsDetail(FlashSaleActivity.this, item);
            }
        });
        recyclerView.setAdapter(adapter);
        load(null);
    }

    private void load(FlashSaleInfo.TimeLineBean slot) {
        Map<String, String> params = new TreeMap<>();
        // Without a slot, the request carries neither time nor today.
        if (slot != null) {
            params.put("time", slot.time);
            params.put("today", slot.today);
        }
        loadingDialog.show();
        DataRepository.getInstance().getFlashSale(params, new ApiCallback<BasicInfo<FlashSaleInfo>>() {
            @Override
            public void onSuccess(BasicInfo<FlashSaleInfo> result) {
                loadingDialog.dismiss();
                if (result.code != 200) {
                    ToastHelper.showToast(result.msg);
                    return;
                }
                // Tabs are built only once; later answers' timelines are ignored while timeLine
                // has entries. If the first answer's timeline is empty, the next answer builds the
                // tabs.
                if (timeLine.isEmpty()) {
                    showTimeLine(result.data.timeLine);
                }
                // Clearing and adding in place keeps the adapter's reference to the list valid.
                goodsList.clear();
                for (FlashSaleInfo.ItemBean item : result.data.item) {
                    goodsList.add(toGoods(item));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(getString(R.string.connected_error));
            }
        });
    }

    private void showTimeLine(List<FlashSaleInfo.TimeLineBean> times) {
        timeLine.addAll(times);
        for (FlashSaleInfo.TimeLineBean time : times) {
            // The tab with status 1 is added selected. The listener is attached after this loop,
            // so that selection does not start another load.
            tabLayout.addTab(tabLayout.newTab().setText(time.time), time.status == 1);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions match timeLine indexes because both were filled from the same list in
                // the same order.
                load(timeLine.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * A flash-sale item as a goods row of the list (flash sales are Taobao goods).
     */
    private static GoodsInfo toGoods(FlashSaleInfo.ItemBean item) {
        // A new GoodsInfo per item; fields not set here keep their defaults.
        GoodsInfo goods = new GoodsInfo();
        goods.commodityID = item.num_iid;
        goods.commodityName = item.title;
        goods.commodityImg = item.pic_url;
        goods.originalPrice = item.zk_final_price;
        goods.couponPrice = item.quan_price;
        goods.setUseCouponPrice(item.quanhou_price);
        goods.setCommission(item.fanli_je);
        goods.saleVolume = String.valueOf(item.sold_num);
        return goods;
    }
}
