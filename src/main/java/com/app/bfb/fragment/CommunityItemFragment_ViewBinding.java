/*
 * Fills the feed fragment's list, refresh layout, empty view, top button and new-message banner
 * from the inflated view. The top button and the banner are both stored fields and click targets;
 * their clicks go to one onViewClicked, which has to tell them apart by the view's id. The
 * clickable views are kept so that unbind can remove their listeners after it nulls the target and
 * clears the fields.
 */
package com.app.bfb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The top button and the new-message banner send clicks to onViewClicked.
 */
public class CommunityItemFragment_ViewBinding implements Unbinder {
  private CommunityItemFragment target;

  private View viewTopBtn;

  private View viewNewMessage;

  @UiThread
  public CommunityItemFragment_ViewBinding(final CommunityItemFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // noData stays a plain View, so no type check is made for it.
    target.noData = Utils.findRequiredView(source, R.id.no_data, "field 'noData'");
    // Looked up once as a View for the listener, then cast for the field; the cast throws if the
    // view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.top_btn, "field 'topBtn' and method 'onViewClicked'");
    target.topBtn = Utils.castView(view, R.id.top_btn, "field 'topBtn'", ImageView.class);
    viewTopBtn = view;
    // The debouncing listener drops a click that follows too soon after another, so a quick double
    // tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.newMessage, "field 'newMessage' and method 'onViewClicked'");
    // The cast throws if the banner view is not a RelativeLayout, and names the field in the
    // message.
    target.newMessage = Utils.castView(view, R.id.newMessage, "field 'newMessage'", RelativeLayout.class);
    viewNewMessage = view;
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
    CommunityItemFragment target = this.target;
    // A second unbind throws, since the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.noData = null;
    target.topBtn = null;
    target.newMessage = null;

    // Listeners are removed so the views stop holding the fragment once it is unbound.
    viewTopBtn.setOnClickListener(null);
    viewTopBtn = null;
    viewNewMessage.setOnClickListener(null);
    viewNewMessage = null;
  }
}
