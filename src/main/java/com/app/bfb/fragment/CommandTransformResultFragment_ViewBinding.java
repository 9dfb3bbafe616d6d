/*
 * Fills the fragment's hint and result text views and wires the continue and copy views to its
 * onViewClicked. The clicked views are kept in fields so that unbind can remove their listeners,
 * and unbind nulls the target first so that a second call throws. Because both views share one
 * handler, onViewClicked must tell them apart by the view's id.
 */
package com.app.bfb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;

/**
 * Binds the hint and result texts; continue and copy both send clicks to onViewClicked.
 */
public class CommandTransformResultFragment_ViewBinding implements Unbinder {
  private CommandTransformResultFragment target;

  private View viewContinue;

  private View viewCopy;

  /**
   * Each required lookup throws if the view is missing, and the description string names the field
   * or method it was meant for.
   */
  @UiThread
  public CommandTransformResultFragment_ViewBinding(final CommandTransformResultFragment target, View source) {
    this.target = target;

    View view;
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onViewClicked'");
    viewContinue = view;
    // A debouncing listener drops a click that follows too soon after another, so a double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    viewCopy = view;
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
    CommandTransformResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.tvResult = null;

    // Removing the listeners stops the views from holding the fragment after unbind.
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
