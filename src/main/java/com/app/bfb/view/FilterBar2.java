package com.app.bfb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bfb.R;

/**
 * Sort tabs of a goods list: overall (index 0), sales (2, descending) and price, which turns
 * between ascending and descending on each tap. With coupon sorting on, the price is the one after
 * the coupon (3 and 4), else the original price (5 and 6).
 */
public class FilterBar2 extends LinearLayout {

    public interface OnFilterChangeListener {
        void onFilterChange(int sortIndex, boolean priceStatus, String filterKey, String filterValue);
    }

    protected int sortIndex;
    private boolean couponCanSort;
    private OnFilterChangeListener listener;

    public FilterBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color._ffffff));
        refresh();
    }

    public void setCouponCanSort(boolean couponCanSort) {
        this.couponCanSort = couponCanSort;
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the tabs and goes back to the overall sort, without telling the listener.
     */
    public void refresh() {
        removeAllViews();
        sortIndex = 0;
        addTab("综合", new OnClickListener() {
            @Override
            public void onClick(View v) {
                sort(0);
            }
        });
        addTab("销量", new OnClickListener() {
            @Override
            public void onClick(View v) {
                sort(2);
            }
        });
        addTab(couponCanSort ? "券后价" : "价格", new OnClickListener() {
            @Override
            public void onClick(View v) {
                int ascending = couponCanSort ? 3 : 5;
                sort(sortIndex == ascending ? ascending + 1 : ascending);
            }
        });
        update();
    }

    protected void addTab(String text, OnClickListener clickListener) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setTextSize(14);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(getResources().getColor(R.color._333333));
        tab.setOnClickListener(clickListener);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void sort(int index) {
        sortIndex = index;
        update();
        onFilterChange();
    }

    protected boolean isPriceAscending() {
        return sortIndex == 3 || sortIndex == 5;
    }

    /**
     * Colours the tab of the current sort and marks the price tab with its direction.
     */
    private void update() {
        int current = sortIndex == 0 ? 0 : sortIndex == 2 ? 1 : 2;
        for (int i = 0; i < 3; i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i == current ? R.color._F83660 : R.color._333333));
        }
        String price = couponCanSort ? "券后价" : "价格";
        ((TextView) getChildAt(2)).setText(current != 2 ? price : price + (isPriceAscending() ? "↑" : "↓"));
    }

    protected void onFilterChange() {
        if (listener != null) {
            listener.onFilterChange(sortIndex, isPriceAscending(), "", "");
        }
    }
}
