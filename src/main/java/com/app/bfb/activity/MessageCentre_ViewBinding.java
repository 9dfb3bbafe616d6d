/*
 * Binds a MessageCentre to its inflated layout: the constructor finds each required view by id in
 * source, stores the typed ones in the target's fields, and sends clicks from five views to the
 * target's onClick(View) through debouncing listeners. unbind() later clears those fields and
 * detaches the listeners, and works once per binding.
 */
package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageCentre_ViewBinding implements Unbinder {
  private MessageCentre target;

  /**
   * Clickable views are held only so unbind() can remove their listeners.
   */
  private View remindView;

  private View backBtnView;

  private View hintOpenMsgView;

  private View hintCloseView;

  private View clearMsgView;

  @UiThread
  public MessageCentre_ViewBinding(final MessageCentre target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws when an id is missing from source, naming the field or
    // method in the message, so the layout must contain every id bound here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hintLayout, "field 'hintLayout'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // One lookup serves both the remind field and its click handler; castView checks that the view
    // is an ImageButton before it is stored.
    view = Utils.findRequiredView(source, R.id.remind, "field 'remind' and method 'onClick'");
    target.remind = Utils.castView(view, R.id.remind, "field 'remind'", ImageButton.class);
    remindView = view;
    // The debouncing listener ignores clicks until the main thread runs its re-enable step, so two
    // taps in quick succession do not both reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The remaining four views have no field on the target; they only forward the clicked view to
    // the same onClick, which gets the view to tell the buttons apart.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.hintOpenMsg, "method 'onClick'");
    hintOpenMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.hintClose, "method 'onClick'");
    hintCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearMsg, "method 'onClick'");
    clearMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCentre target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.noData = null;
    target.hintLayout = null;
    target.textView = null;
    target.remind = null;

    // Removing the listeners drops the anonymous listeners that capture target, so the views no
    // longer hold a reference to it.
    remindView.setOnClickListener(null);
    remindView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    hintOpenMsgView.setOnClickListener(null);
    hintOpenMsgView = null;
    hintCloseView.setOnClickListener(null);
    hintCloseView = null;
    clearMsgView.setOnClickListener(null);
    clearMsgView = null;
  }
}
