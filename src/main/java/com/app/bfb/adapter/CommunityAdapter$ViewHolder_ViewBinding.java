/*
 * Connects a CommunityAdapter.ViewHolder to the views of one inflated row. The constructor looks
 * up each required view by id, assigns it to the matching holder field, and wires seven clickable
 * views to the holder's single onClick through a debouncing listener. Those seven views are also
 * kept in fields here, so unbind can later detach their listeners. unbind reverses all of this and
 * works once per instance; a second call throws.
 */
package com.app.bfb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;

/**
 * Implements ButterKnife's Unbinder; an instance is created when the holder calls ButterKnife.bind
 * on its row view.
 */
public class CommunityAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on null here to detect that it has
   * already run.
   */
  private CommunityAdapter.ViewHolder target;

  /**
   * Each of these View fields exists only so unbind can clear the click listener it set; none is
   * read anywhere else.
   */
  private View ivShareView;

  private View copyCommunityTextView;

  private View copyKLView;

  private View principalGoodsConstraintView;

  private View copyTextView;

  private View copyCommentView;

  private View savePicturesView;

  @UiThread
  public CommunityAdapter$ViewHolder_ViewBinding(CommunityAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted description appears only in that error message.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.officialPush = Utils.findRequiredViewAsType(source, R.id.official_push, "field 'officialPush'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // Views that both fill a field and take a click are first fetched as plain View and then cast,
    // so one reference serves the holder field, the unbind field and the listener.
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", TextView.class);
    ivShareView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has finished
    // dispatching, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.activityLogo = Utils.findRequiredViewAsType(source, R.id.activityLogo, "field 'activityLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.copyCommunityText, "field 'copyCommunityText' and method 'onClick'");
    target.copyCommunityText = Utils.castView(view, R.id.copyCommunityText, "field 'copyCommunityText'", TextView.class);
    copyCommunityTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.sellOutLayout = Utils.findRequiredViewAsType(source, R.id.sellOutLayout, "field 'sellOutLayout'", RelativeLayout.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", TextView.class);
    target.useCouponPrice = Utils.findRequiredViewAsType(source, R.id.use_coupon_price, "field 'useCouponPrice'", TextView.class);
    target.useCouponPriceText = Utils.findRequiredViewAsType(source, R.id.use_coupon_price_text, "field 'useCouponPriceText'", TextView.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);
    target.couponPriceText = Utils.findRequiredViewAsType(source, R.id.coupon_price_text, "field 'couponPriceText'", TextView.class);
    target.commission = Utils.findRequiredViewAsType(source, R.id.commission, "field 'commission'", TextView.class);
    target.commissionText = Utils.findRequiredViewAsType(source, R.id.commission_text, "field 'commissionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copyKL, "field 'copyKL' and method 'onClick'");
    target.copyKL = Utils.castView(view, R.id.copyKL, "field 'copyKL'", TextView.class);
    copyKLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // commentRelative and bottomLinear need no cast because the holder declares them as plain
    // View.
    target.commentRelative = Utils.findRequiredView(source, R.id.commentRelative, "field 'commentRelative'");
    target.bottomLinear = Utils.findRequiredView(source, R.id.bottomLinear, "field 'bottomLinear'");
    view = Utils.findRequiredView(source, R.id.principalGoodsConstraint, "field 'principalGoodsConstraint' and method 'onClick'");
    target.principalGoodsConstraint = view;
    principalGoodsConstraintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // copyText, copyComment and savePictures only receive clicks; the holder has no field for
    // them, so this binding holds the only reference used to detach their listeners.
    view = Utils.findRequiredView(source, R.id.copyText, "method 'onClick'");
    copyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyComment, "method 'onClick'");
    copyCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.savePictures, "method 'onClick'");
    savePicturesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared so the rest of the method can still reach the
    // holder.
    CommunityAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so any later call fails here instead of touching views a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every holder field drops the holder's references to the row's views.
    target.headImg = null;
    target.officialPush = null;
    target.time = null;
    target.ivShare = null;
    target.titleText = null;
    target.activityLogo = null;
    target.copyCommunityText = null;
    target.linear = null;
    target.comment = null;
    target.img = null;
    target.sellOutLayout = null;
    target.goodsTitle = null;
    target.useCouponPrice = null;
    target.useCouponPriceText = null;
    target.couponPrice = null;
    target.couponPriceText = null;
    target.commission = null;
    target.commissionText = null;
    target.copyKL = null;
    target.commentRelative = null;
    target.bottomLinear = null;
    target.principalGoodsConstraint = null;

    // Each listener is cleared before its reference is dropped, so the view stops calling back
    // into the holder.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    copyCommunityTextView.setOnClickListener(null);
    copyCommunityTextView = null;
    copyKLView.setOnClickListener(null);
    copyKLView = null;
    principalGoodsConstraintView.setOnClickListener(null);
    principalGoodsConstraintView = null;
    copyTextView.setOnClickListener(null);
    copyTextView = null;
    copyCommentView.setOnClickListener(null);
    copyCommentView = null;
    savePicturesView.setOnClickListener(null);
    savePicturesView = null;
  }
}
