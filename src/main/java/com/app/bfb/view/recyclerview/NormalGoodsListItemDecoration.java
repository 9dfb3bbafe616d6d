/*
 * Gives every item, including the last, a gap of one density-scaled pixel row below it.
 */
package com.app.bfb.view.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1dp gap under each goods row.
 */
public class NormalGoodsListItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The density is rounded to whole pixels, for example 2.75 gives a 3px gap.
        outRect.bottom = Math.round(view.getResources().getDisplayMetrics().density);
    }
}
