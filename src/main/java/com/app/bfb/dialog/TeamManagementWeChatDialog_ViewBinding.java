/*
 * Connects TeamManagementWeChatDialog's annotated fields to views found under a source view and
 * wires its two copy buttons to onViewClicked; unbind reverses all of this. The constructor runs
 * once with the inflated root, and unbind may run only once after it.
 */
package com.app.bfb.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;

public class TeamManagementWeChatDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the marker that the bindings are
   * still live.
   */
  private TeamManagementWeChatDialog target;

  /**
   * Held only so that unbind can detach the click listener set on this view.
   */
  private View copyMobileView;

  private View copyWeCateView;

  @UiThread
  public TeamManagementWeChatDialog_ViewBinding(TeamManagementWeChatDialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type makes ButterKnife throw, with the
    // quoted field name in the message.
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.recommendMobileTv = Utils.findRequiredViewAsType(source, R.id.recommendMobileTv, "field 'recommendMobileTv'", TextView.class);
    target.recommendImg = Utils.findRequiredViewAsType(source, R.id.recommendImg, "field 'recommendImg'", ImageView.class);
    target.superiorRecommendMobileTv = Utils.findRequiredViewAsType(source, R.id.superiorRecommendMobileTv, "field 'superiorRecommendMobileTv'", TextView.class);
    target.superiorRecommendImg = Utils.findRequiredViewAsType(source, R.id.superiorRecommendImg, "field 'superiorRecommendImg'", ImageView.class);
    target.weChatTv = Utils.findRequiredViewAsType(source, R.id.weChatTv, "field 'weChatTv'", TextView.class);
    // Views with click handlers are first found untyped, so the same view can be cast into its
    // field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.copyMobile, "field 'copyMobile' and method 'onViewClicked'");
    target.copyMobile = Utils.castView(view, R.id.copyMobile, "field 'copyMobile'", TextView.class);
    copyMobileView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables after the previous one,
    // so a fast double tap copies only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyWeCate, "field 'copyWeCate' and method 'onViewClicked'");
    target.copyWeCate = Utils.castView(view, R.id.copyWeCate, "field 'copyWeCate'", TextView.class);
    copyWeCateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamManagementWeChatDialog target = this.target;
    // A second call to unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear = null;
    target.recommendMobileTv = null;
    target.recommendImg = null;
    target.superiorRecommendMobileTv = null;
    target.superiorRecommendImg = null;
    target.weChatTv = null;
    target.copyMobile = null;
    target.copyWeCate = null;

    // Removing the listeners drops their references to the dialog, along with the cleared view
    // fields.
    copyMobileView.setOnClickListener(null);
    copyMobileView = null;
    copyWeCateView.setOnClickListener(null);
    copyWeCateView = null;
  }
}
