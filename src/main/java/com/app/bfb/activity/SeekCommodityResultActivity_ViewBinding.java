/*
 * Connects the activity's annotated view fields to views found under the given source view, and
 * routes taps on the title, top and back buttons to the activity's single onClick. unbind reverses
 * every step: it clears the fields, removes the listeners and drops its own references. The held
 * view references exist only so their listeners can be removed later.
 */
package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;
import com.app.bfb.view.FilterBar3;
import com.app.bfb.view.TabTitle2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SeekCommodityResultActivity_ViewBinding implements Unbinder {
  private SeekCommodityResultActivity activity;

  private View tvTitleView;

  private View topBtnView;

  private View backBtnView;

  @UiThread
  public SeekCommodityResultActivity_ViewBinding(final SeekCommodityResultActivity target, View source) {
    // Kept so unbind can clear the fields; it being null afterwards is what marks the bindings as
    // cleared.
    this.activity = target;

    View view;
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTabTitle'", TabTitle2.class);
    // One lookup serves both the field and the click binding; the description string names them in
    // the error raised when the required view is missing.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
    target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    tvTitleView = view;
    // A debouncing listener, so a burst of rapid taps reaches onClick once rather than repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mFilterBar = Utils.findRequiredViewAsType(source, R.id.filterBar, "field 'mFilterBar'", FilterBar3.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.top_btn, "field 'mTopBtn' and method 'onClick'");
    target.mTopBtn = Utils.castView(view, R.id.top_btn, "field 'mTopBtn'", ImageView.class);
    topBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // back_btn has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeekCommodityResultActivity target = this.activity;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mAppBarLayout = null;
    target.mTabTitle = null;
    target.mTvTitle = null;
    target.mFilterBar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTopBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    topBtnView.setOnClickListener(null);
    topBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
