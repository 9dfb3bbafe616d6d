/*
 * Fills CommodityDetail's view fields from source and sends clicks on five views to its single
 * onClick method, which must tell them apart by view id. Four of those views are also stored as
 * fields. goHome is used only for its click and has no field. Every clicked view is also kept here
 * so unbind can detach its listener after clearing the target's fields. Any missing id or wrong
 * view type makes the constructor throw.
 */
package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommodityDetail_ViewBinding implements Unbinder {
  private CommodityDetail target;

  /**
   * This field and the four below it exist only for listener removal in unbind.
   */
  private View ivBackView;

  private View shareView;

  private View promptlyBuyView;

  private View topBtnView;

  private View goHomeView;

  @UiThread
  public CommodityDetail_ViewBinding(final CommodityDetail target, View source) {
    this.target = target;

    View view;
    // The RecyclerView is only stored as a field and gets no click handling.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Views that are both fields and click targets are found once without a type and then cast, so
    // the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.share, "field 'tvShare'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.promptlyBuy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.promptlyBuy, "field 'tvBuy'", TextView.class);
    promptlyBuyView = view;
    // Each listener is a separate debouncing instance, but all of them forward to the same
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_btn, "field 'mTopBtn' and method 'onClick'");
    target.mTopBtn = Utils.castView(view, R.id.top_btn, "field 'mTopBtn'", ImageView.class);
    topBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Bound only for its click, so the target class needs no field for it.
    view = Utils.findRequiredView(source, R.id.goHome, "method 'onClick'");
    goHomeView = view;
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
    CommodityDetail target = this.target;
    // A repeated unbind throws because target is cleared here before any views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ivBack = null;
    target.tvShare = null;
    target.tvBuy = null;
    target.mTopBtn = null;
    target.refreshLayout = null;

    // Each of the five listeners is detached so none of the views can call onClick on the released
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    promptlyBuyView.setOnClickListener(null);
    promptlyBuyView = null;
    topBtnView.setOnClickListener(null);
    topBtnView = null;
    goHomeView.setOnClickListener(null);
    goHomeView = null;
  }
}
