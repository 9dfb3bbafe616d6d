/*
 * ButterKnife binding for CommandTransformInputFragment: it assigns et and routes clicks on
 * tv_transform and tv_clear to onClick through debouncing listeners, so a double tap sends one
 * request. unbind clears the field and both listeners.
 */
package com.app.bfb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;

public class CommandTransformInputFragment_ViewBinding implements Unbinder {
  private CommandTransformInputFragment target;

  private View transformView;

  private View clearView;

  @UiThread
  public CommandTransformInputFragment_ViewBinding(final CommandTransformInputFragment target,
      View source) {
    this.target = target;

    View view;
    // The findRequired* calls throw if the id is absent or has the wrong type.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_transform, "method 'onClick'");
    transformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    clearView = view;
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
    CommandTransformInputFragment target = this.target;
    // A second unbind throws; target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;

    transformView.setOnClickListener(null);
    transformView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
