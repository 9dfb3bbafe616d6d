/*
 * Fills the referrer TextView field and sets a debounced click on change_referrer. That view is
 * kept here so unbind can remove its listener and null the field. unbind works only once.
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
 * Binds the referrer text and sends clicks on change_referrer to onViewClicked.
 */
public class ReferrerActivity_ViewBinding implements Unbinder {
  private ReferrerActivity target;

  private View changeReferrerView;

  @UiThread
  public ReferrerActivity_ViewBinding(final ReferrerActivity target, View source) {
    this.target = target;

    View view;
    target.tjrTv = Utils.findRequiredViewAsType(source, R.id.tjrTv, "field 'tjrTv'", TextView.class);
    // change_referrer is not stored on the activity, and the click calls onViewClicked with no
    // view argument.
    view = Utils.findRequiredView(source, R.id.change_referrer, "method 'onViewClicked'");
    changeReferrerView = view;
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
    ReferrerActivity target = this.target;
    // target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tjrTv = null;

    changeReferrerView.setOnClickListener(null);
    changeReferrerView = null;
  }
}
