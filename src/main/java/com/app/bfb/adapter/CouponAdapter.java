/*
 * Shows a list of goods rows in a RecyclerView. Each row displays an image, a tagged name, a
 * current price, a coupon amount, a struck-through original price, sales, the shop name and an
 * optional share gain. onCreateViewHolder and onBindViewHolder pass through createHolder and
 * bindHolder, which inflate the row layout and give ViewHolder.bind a position and GoodsInfo. The
 * adapter's context, image options and flag are passed into each holder when it is created. Row
 * taps reach the listener set with setOnItemOperateListener, along with the bound position and
 * item; without a listener, taps do nothing.
 */
package com.app.bfb.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.entites.GoodsInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

import unnamed.IndexedSelectionListener;
import unnamed.PriceUtil;
import unnamed.ShopTagSpans;
import unnamed.UserManager;

public class CouponAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied. A null list gives zero items, and bind rewrites commodityName
     * inside these entries.
     */
    private List<GoodsInfo> goodsList;
    private Context context;
    private DisplayImageOptions options;
    /**
     * Its value is copied into a holder at creation, so a later change would reach only holders
     * created after it.
     */
    private boolean flag;
    private OperateListener listener;

    public interface OperateListener<T> extends IndexedSelectionListener<T> {
    }

    public CouponAdapter(Context context, List<GoodsInfo> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
        // The square placeholder image is used while a row's image is loading.
        this.options = MainApplication.createImageOptions(R.mipmap.img_holder_square);
    }

    @NonNull
    public ViewHolder createHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row's layout params resolve.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_commodity, viewGroup, false), this.context, this.options, this.flag);
    }

    public void bindHolder(@NonNull ViewHolder viewHolder, int position) {
        // Only called for positions below getItemCount, which is 0 when the list is null, so get
        // is never reached with a null list.
        viewHolder.bind(position, this.goodsList.get(position));
    }

    @Override
    public int getItemCount() {
        return this.goodsList == null ? 0 : this.goodsList.size();
    }

    public void setOnItemOperateListener(OperateListener operateListener) {
        this.listener = operateListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set in bind and reported on click, so it is the position at bind time rather than the
         * live adapter position.
         */
        private int position;
        private GoodsInfo goodsInfo;
        private DisplayImageOptions options;
        private Context context;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.ll_coupon)
        View llCoupon;
        @BindView(R.id.shop_tv)
        TextView shop_tv;
        @BindView(R.id.statistics_tv)
        TextView statistics_tv;
        private boolean flag;
        @BindView(R.id.tv_coupon_price)
        TextView tvCouponPrice;
        @BindView(R.id.tv)
        TextView tvCouponText;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_share_gain)
        TextView tvShareGain;
        @BindView(R.id.tv_name)
        TextView tv_name;

        @OnClick({R.id.root})
        public void onClick(View view) {
            // With no listener set, a row tap is ignored.
            if (CouponAdapter.this.listener != null) {
                CouponAdapter.this.listener.onSelected(this.position, this.goodsInfo);
            }
        }

        public ViewHolder(View view, Context context, DisplayImageOptions displayImageOptions, boolean flag) {
            super(view);
            this.context = context;
            this.options = displayImageOptions;
            this.flag = flag;
            // Fills the @BindView fields and the root click handler; bind must not run before
            // this.
            ButterKnife.bind(this, view);
        }

        public void bind(int position, GoodsInfo goodsInfo) {
            this.position = position;
            this.goodsInfo = goodsInfo;
            // Strip search highlight markup from the name
            if (goodsInfo.commodityName.contains("span class=")) {
                goodsInfo.commodityName = goodsInfo.commodityName.replaceAll("<span class=H>|</span>", "");
            }
            this.tv_name.setText(ShopTagSpans.buildTagText(goodsInfo.commodityName, goodsInfo.itemSource, goodsInfo.isTMall(), 1));
            this.tvCouponPrice.setText(String.format(MainApplication.instance.getString(R.string.Rmb), PriceUtil.formatPrice(String.valueOf(goodsInfo.couponPrice))));
            // A zero group price shows the price after coupon; otherwise the group price is shown,
            // both with the ¥ sign at size 10.
            if (PriceUtil.isZero(goodsInfo.assembleGroupPrice)) {
                this.tvPrice.setText(ShopTagSpans.buildSizedText(10, "¥" + PriceUtil.formatPrice(String.valueOf(goodsInfo.getUseCouponPrice()))));
            } else {
                this.tvPrice.setText(ShopTagSpans.buildSizedText(10, "¥" + PriceUtil.formatPrice(String.valueOf(goodsInfo.assembleGroupPrice))));
            }
            // Strike-through and anti-alias flags
            this.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            this.tvOriginalPrice.setText(String.format(MainApplication.instance.getString(R.string.Rmb), PriceUtil.formatPrice(String.valueOf(goodsInfo.originalPrice))));
            // A zero coupon hides the coupon block and original price with INVISIBLE, which
            // keeps their space so the row layout does not shift. VISIBLE restores them.
            if (PriceUtil.isZero(goodsInfo.couponPrice)) {
                this.llCoupon.setVisibility(View.INVISIBLE);
                this.tvCouponPrice.setVisibility(View.INVISIBLE);
                this.tvCouponText.setVisibility(View.INVISIBLE);
                this.tvOriginalPrice.setVisibility(View.INVISIBLE);
            } else {
                this.llCoupon.setVisibility(View.VISIBLE);
                this.tvCouponPrice.setVisibility(View.VISIBLE);
                this.tvCouponText.setVisibility(View.VISIBLE);
                this.tvOriginalPrice.setVisibility(View.VISIBLE);
            }
            this.shop_tv.setText(goodsInfo.shopName);
            // Set VISIBLE on every bind, so a recycled row never keeps a hidden statistics line.
            this.statistics_tv.setVisibility(View.VISIBLE);
            this.statistics_tv.setText(String.format(MainApplication.instance.getResources().getString(R.string.statistics), PriceUtil.formatCount(String.valueOf(PriceUtil.scale(goodsInfo.saleVolume, 2)))));
            // Each bind starts a new load into the recycled ImageView, and the 700 ms fade runs
            // each time.
            ImageLoader.getInstance().displayImage(goodsInfo.commodityImg, this.iv_img, this.options);
            FadeInBitmapDisplayer.animate(this.iv_img, 700);
            // For itemSource 1 the share gain appears only while commission shows, otherwise it
            // is GONE. Other sources always go through updateShareGain.
            if (goodsInfo.itemSource == 1) {
                if (MainApplication.instance.isCommissionVisible()) {
                    updateShareGain(goodsInfo);
                } else {
                    this.tvShareGain.setVisibility(View.GONE);
                }
            } else {
                updateShareGain(goodsInfo);
            }
        }

        private void updateShareGain(GoodsInfo goodsInfo) {
            // The gain shows only when the commission is non-zero and a user is logged in;
            // otherwise it is GONE. For example, commission 0 means hidden even when logged in.
            if (!PriceUtil.isZero(goodsInfo.getCommission()) && UserManager.isLoggedIn()) {
                this.tvShareGain.setVisibility(View.VISIBLE);
                this.tvShareGain.setText(String.format(MainApplication.instance.getString(R.string.share_gain), PriceUtil.formatPrice(String.valueOf(goodsInfo.getCommission()))));
            } else {
                this.tvShareGain.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every holder comes from createHolder, so it is always a CouponAdapter.ViewHolder.
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates ViewHolder instances.
        bindHolder((ViewHolder) viewHolder, position);
    }
}
