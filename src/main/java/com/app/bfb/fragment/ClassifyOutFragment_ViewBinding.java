/*
 * Fills the fragment's mTabTitle from the inflated view and clears it on unbind, keeping the
 * target only until then.
 */
package com.app.bfb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.bfb.R;
import com.app.bfb.view.TabTitle;

/**
 * Binds the mall tabs.
 */
public class ClassifyOutFragment_ViewBinding implements Unbinder {
  private ClassifyOutFragment target;

  @UiThread
  public ClassifyOutFragment_ViewBinding(ClassifyOutFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a TabTitle, and names the field in the message.
    target.mTabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTabTitle'", TabTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyOutFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabTitle = null;
  }
}
