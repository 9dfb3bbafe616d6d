/*
 * Looks up HotSaleListFragment's list, refresh layout and top button in the inflated view and
 * stores them in the fragment's fields. unbind undoes all of it. The constructor must run after
 * the layout is inflated, and unbind may run only once per binding.
 */
package com.app.bfb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the list's views; the top button sends clicks to onViewClicked.
 */
public class HotSaleListFragment_ViewBinding implements Unbinder {
  private HotSaleListFragment target;

  /**
   * Kept so that unbind can detach the click listener, which holds a reference to the fragment.
   */
  private View viewTopBtn;

  @UiThread
  public HotSaleListFragment_ViewBinding(final HotSaleListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // One lookup serves both the field and the click listener. A missing top_btn throws here, and
    // so does a view of another class in castView below.
    view = Utils.findRequiredView(source, R.id.top_btn, "field 'mTopBtn' and method 'onViewClicked'");
    target.mTopBtn = Utils.castView(view, R.id.top_btn, "field 'mTopBtn'", ImageView.class);
    viewTopBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSaleListFragment target = this.target;
    // A second unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTopBtn = null;

    viewTopBtn.setOnClickListener(null);
    viewTopBtn = null;
  }
}
