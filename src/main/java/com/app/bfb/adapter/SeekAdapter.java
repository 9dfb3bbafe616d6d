package com.app.bfb.adapter;

import android.content.Context;

import com.app.bfb.entites.GoodsInfo;

import java.util.List;

/**
 * The goods list of the search, shop, plate and goods-detail screens: CouponAdapter's rows, with
 * the row click reported through OnItemOperateListener.
 */
public class SeekAdapter extends CouponAdapter {

    public interface OnItemOperateListener<T> {
        void onItemOperate(int position, T item);
    }

    public SeekAdapter(Context context, List<GoodsInfo> goodsList) {
        super(context, goodsList);
    }

    public void setOnItemOperateListener(final OnItemOperateListener<GoodsInfo> listener) {
        setOnItemOperateListener(new OperateListener<GoodsInfo>() {
            @Override
            public void onSelected(int index, GoodsInfo goodsInfo) {
                listener.onItemOperate(index, goodsInfo);
            }
        });
    }

    /**
     * Each row shows its own item's shop, so the shop tab changes nothing here.
     */
    public void setForm(int form) {
    }
}
