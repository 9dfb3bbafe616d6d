/*
 * Routes debounced taps on back_btn to CommandTransformActivity.onClick and removes that listener
 * on unbind. It binds no view fields. target is kept only so a second unbind can be detected.
 */
package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;

public class CommandTransformActivity_ViewBinding implements Unbinder {
  private CommandTransformActivity target;

  private View backBtnView;

  @UiThread
  public CommandTransformActivity_ViewBinding(final CommandTransformActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no back_btn.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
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
    // Clearing target first makes any later unbind throw instead of touching a listener that was
    // already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
