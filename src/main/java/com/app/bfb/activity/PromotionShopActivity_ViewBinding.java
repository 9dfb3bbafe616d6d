/*
 * Fills a PromotionShopActivity's view fields from one source view by id, and routes debounced
 * clicks on top_btn and backBtn to the activity's one onClick, which gets the clicked view to tell
 * them apart. The constructor does every lookup and fails at once if an id is missing or a view
 * has the wrong type. The two clickable views are kept here so unbind can remove their listeners.
 * unbind nulls the fields and listeners and works only once.
 */
package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;
import com.app.bfb.view.FilterBar2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the shop list's views; the back and top buttons send clicks to onClick.
 */
public class PromotionShopActivity_ViewBinding implements Unbinder {
  private PromotionShopActivity target;

  private View viewTopBtn;

  private View viewBackBtn;

  @UiThread
  public PromotionShopActivity_ViewBinding(final PromotionShopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mFilterBar = Utils.findRequiredViewAsType(source, R.id.filterBar, "field 'mFilterBar'", FilterBar2.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    // top_btn is fetched once as a plain View for the listener, then cast on the next line for the
    // field, so both share one lookup.
    view = Utils.findRequiredView(source, R.id.top_btn, "field 'mTopBtn' and method 'onClick'");
    target.mTopBtn = Utils.castView(view, R.id.top_btn, "field 'mTopBtn'", ImageView.class);
    // Kept so unbind can clear this listener, which holds the activity through the captured
    // target.
    viewTopBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNoData = Utils.findRequiredView(source, R.id.no_data, "field 'mNoData'");
    // backBtn has no field on the activity, so only this binding holds it.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClick'");
    viewBackBtn = view;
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
    PromotionShopActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mFilterBar = null;
    target.mIvImg = null;
    target.mTopBtn = null;
    target.mNoData = null;

    // Removing the listeners drops their hold on the activity through the captured target.
    viewTopBtn.setOnClickListener(null);
    viewTopBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
