/*
 * Fills a CouponAdapter row holder's fields from its row view, looking up each id and checking its
 * type. It also routes taps on the row's root view to the holder's onClick. unbind nulls every
 * bound field, detaches the root listener and clears target, so a second call throws.
 */
package com.app.bfb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;

public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; it becomes null after unbind.
     */
    private CouponAdapter.ViewHolder target;
    private View rootView;

    @UiThread
    public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.iv_img = Utils.findRequiredViewAsType(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
        viewHolder.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        viewHolder.tvCouponPrice = Utils.findRequiredViewAsType(view, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
        // The coupon text field uses the id named tv, not an id matching its own name.
        viewHolder.tvCouponText = Utils.findRequiredViewAsType(view, R.id.tv, "field 'tvCouponText'", TextView.class);
        // llCoupon is a plain View field, so it is looked up without a type cast.
        viewHolder.llCoupon = Utils.findRequiredView(view, R.id.ll_coupon, "field 'llCoupon'");
        viewHolder.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
        viewHolder.tvOriginalPrice = Utils.findRequiredViewAsType(view, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        viewHolder.tvShareGain = Utils.findRequiredViewAsType(view, R.id.tv_share_gain, "field 'tvShareGain'", TextView.class);
        viewHolder.statistics_tv = Utils.findRequiredViewAsType(view, R.id.statistics_tv, "field 'statistics_tv'", TextView.class);
        viewHolder.shop_tv = Utils.findRequiredViewAsType(view, R.id.shop_tv, "field 'shop_tv'", TextView.class);
        // The only click binding is on the root view, so a tap anywhere on the row reaches the
        // holder's onClick.
        View foundRoot = Utils.findRequiredView(view, R.id.root, "method 'onClick'");
        this.rootView = foundRoot;
        foundRoot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The holder's onClick reports the holder's stored position and item to the
                // adapter's listener, if one is set.
                viewHolder.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A non-null target means this is the first unbind.
        CouponAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.iv_img = null;
            viewHolder.tv_name = null;
            viewHolder.tvCouponPrice = null;
            viewHolder.tvCouponText = null;
            viewHolder.llCoupon = null;
            viewHolder.tvPrice = null;
            viewHolder.tvOriginalPrice = null;
            viewHolder.tvShareGain = null;
            viewHolder.statistics_tv = null;
            viewHolder.shop_tv = null;
            // Detaching the listener frees the anonymous class that captured the holder.
            this.rootView.setOnClickListener(null);
            this.rootView = null;
            return;
        }
        // Any repeat unbind ends here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
