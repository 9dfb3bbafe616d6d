/*
 * Binds the views of an UnbindThirdParty screen and later releases them. The constructor looks up
 * each view by id in `source`, stores it in the target's fields, and routes clicks on four of them
 * to the single `target.onViewClicked`. Each clickable view is also kept here so that `unbind` can
 * detach its listener. The constructor runs once per target, and `unbind` may be called only once
 * after it.
 */
package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;
import com.app.bfb.view.CountDownTextView;

public class UnbindThirdParty_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled in; it becomes null once `unbind` has run, and that null is
   * how a repeated unbind is detected.
   */
  private UnbindThirdParty target;

  /**
   * Kept only so `unbind` can remove the click listener; the other three View fields below serve
   * the same purpose.
   */
  private View getCodeView;

  private View submitView;

  private View areaCodeView;

  private View backView;

  @UiThread
  public UnbindThirdParty_ViewBinding(UnbindThirdParty target, View source) {
    this.target = target;

    View view;
    // A view that is absent or of the wrong type makes the lookup fail with an exception, and the
    // quoted text names the field in that message.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleHintText = Utils.findRequiredViewAsType(source, R.id.titleHintText, "field 'titleHintText'", TextView.class);
    target.tvMobileHint = Utils.findRequiredViewAsType(source, R.id.tv_mobile_hint, "field 'tvMobileHint'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.layoutCode = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layoutCode'", LinearLayout.class);
    // Finding and casting happen in two steps because the same view both fills a field and gets a
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", CountDownTextView.class);
    getCodeView = view;
    // The debouncing listener ignores a rapid repeat click, so one tap reaches `onViewClicked`
    // once; the handler tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.areaCodeLl, "field 'areaCodeLl' and method 'onViewClicked'");
    target.areaCodeLl = Utils.castView(view, R.id.areaCodeLl, "field 'areaCodeLl'", LinearLayout.class);
    areaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.areaCodeTv = Utils.findRequiredViewAsType(source, R.id.areaCodeTv, "field 'areaCodeTv'", TextView.class);
    // The back button has no field on the target, so `backView` is the only reference that lets
    // `unbind` reach it.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backView = view;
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
    UnbindThirdParty target = this.target;
    // Clearing `this.target` before nulling the fields means a second call hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleHintText = null;
    target.tvMobileHint = null;
    target.etMobile = null;
    target.etCode = null;
    target.layoutCode = null;
    target.btnGetCode = null;
    target.btnSubmit = null;
    target.areaCodeLl = null;
    target.areaCodeTv = null;

    // Removing the listeners matters because each anonymous listener captures `target` and would
    // otherwise keep the screen reachable from its views.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
