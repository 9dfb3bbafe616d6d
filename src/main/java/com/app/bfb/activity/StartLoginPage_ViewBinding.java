/*
 * Binds StartLoginPage's views from a source view and later releases them. The constructor looks
 * up each required view by id, casts it where the field needs a concrete type, stores it on the
 * target and, for the seven clickable views, also keeps its own reference and installs a
 * debouncing listener that forwards the tapped view to target.onViewClicked. The agreement
 * checkbox and hint2 get fields only. unbind is meant to run once after construction: it clears
 * the target's fields, then detaches the listeners through the kept references.
 */
package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;

/**
 * The close button, the no-network banner and the five sign-in buttons send clicks to
 * onViewClicked, which switches on the view id.
 */
public class StartLoginPage_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null here marks the bindings as already
   * cleared.
   */
  private StartLoginPage target;

  /**
   * Each clickable view is kept here as well as on the target, so unbind can still remove its
   * listener after the target's fields are nulled.
   */
  private View viewIvClose;

  private View viewCvNoNet;

  private View viewPwdTv;

  private View viewMobileTv;

  private View viewQqTv;

  private View viewWxFrameLayout;

  private View viewMobileFrameLayout;

  @UiThread
  public StartLoginPage_ViewBinding(final StartLoginPage target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // The debouncing listener ignores a rapid repeat click, so one tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_no_net, "field 'cvNoNet' and method 'onViewClicked'");
    // The target's cvNoNet field is a plain View, so no cast is made here.
    target.cvNoNet = view;
    viewCvNoNet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwdTv, "field 'pwdTv' and method 'onViewClicked'");
    target.pwdTv = Utils.castView(view, R.id.pwdTv, "field 'pwdTv'", TextView.class);
    viewPwdTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobileTv, "field 'mobileTv' and method 'onViewClicked'");
    target.mobileTv = Utils.castView(view, R.id.mobileTv, "field 'mobileTv'", TextView.class);
    viewMobileTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqTv, "field 'qqTv' and method 'onViewClicked'");
    target.qqTv = Utils.castView(view, R.id.qqTv, "field 'qqTv'", TextView.class);
    viewQqTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxFrameLayout, "field 'wxFrameLayout' and method 'onViewClicked'");
    target.wxFrameLayout = Utils.castView(view, R.id.wxFrameLayout, "field 'wxFrameLayout'", FrameLayout.class);
    viewWxFrameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobileFrameLayout, "field 'mobileFrameLayout' and method 'onViewClicked'");
    target.mobileFrameLayout = Utils.castView(view, R.id.mobileFrameLayout, "field 'mobileFrameLayout'", FrameLayout.class);
    viewMobileFrameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views get no click listener, so no extra reference is kept and unbind only nulls
    // their fields.
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.hint2 = Utils.findRequiredViewAsType(source, R.id.hint2, "field 'hint2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartLoginPage target = this.target;
    // A second unbind fails here instead of running setOnClickListener on references that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above holds even if a later step throws.
    this.target = null;

    target.ivClose = null;
    target.cvNoNet = null;
    target.pwdTv = null;
    target.mobileTv = null;
    target.qqTv = null;
    target.wxFrameLayout = null;
    target.mobileFrameLayout = null;
    target.cbAgreement = null;
    target.hint2 = null;

    // Listeners are removed so the views no longer hold a reference to the target through the
    // anonymous classes.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewCvNoNet.setOnClickListener(null);
    viewCvNoNet = null;
    viewPwdTv.setOnClickListener(null);
    viewPwdTv = null;
    viewMobileTv.setOnClickListener(null);
    viewMobileTv = null;
    viewQqTv.setOnClickListener(null);
    viewQqTv = null;
    viewWxFrameLayout.setOnClickListener(null);
    viewWxFrameLayout = null;
    viewMobileFrameLayout.setOnClickListener(null);
    viewMobileFrameLayout = null;
  }
}
