/*
 * Binds Advertisement's imageView and skipTv by id and sends clicks on both to onViewClicked
 * through debouncing listeners that drop rapid repeat clicks. The constructor fails if either view
 * is missing or has the wrong type. unbind nulls the fields and detaches both listeners, and a
 * second call throws IllegalStateException.
 */
package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;

public class Advertisement_ViewBinding implements Unbinder {
  private Advertisement target;

  private View viewImageView;

  private View viewSkipTv;

  @UiThread
  public Advertisement_ViewBinding(final Advertisement target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onViewClicked'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    // Each clickable view is kept so unbind can remove its listener.
    viewImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.skipTv, "field 'skipTv' and method 'onViewClicked'");
    target.skipTv = Utils.castView(view, R.id.skipTv, "field 'skipTv'", TextView.class);
    viewSkipTv = view;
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
    Advertisement target = this.target;
    // A null target means unbind already ran, so it cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.skipTv = null;

    viewImageView.setOnClickListener(null);
    viewImageView = null;
    viewSkipTv.setOnClickListener(null);
    viewSkipTv = null;
  }
}
