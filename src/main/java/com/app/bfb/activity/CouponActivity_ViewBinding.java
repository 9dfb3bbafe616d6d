/*
 * Binds CouponActivity to its root view. It finds the seek text view and the back button, stores
 * seek in the activity, and routes both buttons' clicks to the activity's onViewClicked through
 * debouncing listeners. unbind undoes this once by clearing the field and both listeners; a second
 * call throws.
 */
package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;

/**
 * The search box and the back button send clicks to onViewClicked.
 */
public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View viewSeek;

  private View viewBackBtn;

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given message if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.seek, "field 'seek' and method 'onViewClicked'");
    target.seek = Utils.castView(view, R.id.seek, "field 'seek'", TextView.class);
    viewSeek = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onViewClicked'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seek = null;

    viewSeek.setOnClickListener(null);
    viewSeek = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
