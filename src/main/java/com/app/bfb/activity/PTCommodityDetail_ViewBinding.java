/*
 * Binds the views of a PTCommodityDetail layout into the target's fields and sends clicks from
 * five views to the target's single onClick, then undoes all of it on unbind. The constructor
 * finds each required view in the source view, casts it to the field's type, keeps its own
 * reference to each clickable view and attaches a debouncing listener. unbind may run only once,
 * after the constructor: it nulls the target's fields and removes every listener it set, and a
 * second call throws IllegalStateException.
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

public class PTCommodityDetail_ViewBinding implements Unbinder {
  private PTCommodityDetail target;

  /**
   * Clickable views are held here as well as in the target, so unbind can still reach them to
   * remove listeners after the target's fields are nulled.
   */
  private View viewIvBack;

  private View viewShare;

  private View viewPromptlyBuy;

  private View viewTopBtn;

  private View viewGoHome;

  @UiThread
  public PTCommodityDetail_ViewBinding(final PTCommodityDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout, using the quoted
    // description in the message, so every bound id must exist in the inflated view.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has just handled,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.share, "field 'tvShare'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.promptlyBuy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.promptlyBuy, "field 'tvBuy'", TextView.class);
    viewPromptlyBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_btn, "field 'mTopBtn' and method 'onClick'");
    target.mTopBtn = Utils.castView(view, R.id.top_btn, "field 'mTopBtn'", ImageView.class);
    viewTopBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // goHome is bound only for its click and has no field in the target, so viewGoHome is the only
    // reference unbind uses to detach it.
    view = Utils.findRequiredView(source, R.id.goHome, "method 'onClick'");
    viewGoHome = view;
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
    PTCommodityDetail target = this.target;
    // Clearing this.target first makes any second unbind fail here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ivBack = null;
    target.tvShare = null;
    target.tvBuy = null;
    target.mTopBtn = null;
    target.refreshLayout = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewPromptlyBuy.setOnClickListener(null);
    viewPromptlyBuy = null;
    viewTopBtn.setOnClickListener(null);
    viewTopBtn = null;
    viewGoHome.setOnClickListener(null);
    viewGoHome = null;
  }
}
