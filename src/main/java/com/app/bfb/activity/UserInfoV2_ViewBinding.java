package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;

/**
 * Binds the views and tab click handlers of UserInfoV2. Each id must be present in the layout, or
 * the constructor throws with the field name in the message.
 */
public class UserInfoV2_ViewBinding implements Unbinder {
  private UserInfoV2 target;

  /**
   * Kept only so that unbind() can remove the listeners.
   */
  private View tab1View;

  private View tab2View;

  private View tab3View;

  @UiThread
  public UserInfoV2_ViewBinding(UserInfoV2 target, View source) {
    this.target = target;

    View view;
    target.ds = Utils.findRequiredViewAsType(source, R.id.download_info_progress, "field 'ds'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'userName'", TextView.class);
    target.tjr = Utils.findRequiredViewAsType(source, R.id.totalNumber, "field 'tjr'", TextView.class);
    target.join = Utils.findRequiredViewAsType(source, R.id.join_time, "field 'join'", TextView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qqTv, "field 'qq'", TextView.class);
    target.lastLoginTime = Utils.findRequiredViewAsType(source, R.id.filterBar, "field 'lastLoginTime'", TextView.class);
    // The three tabs share onViewClicked, which tells them apart by view id. The
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread has
    // handled the first one.
    view = Utils.findRequiredView(source, R.id.team_management_wechat_text, "field 'tab1' and method 'onViewClicked'");
    // castView throws if this id is not a TextView. UserInfoV2.highlightTab also casts the clicked
    // view to TextView.
    target.tab1 = Utils.castView(view, R.id.team_management_wechat_text, "field 'tab1'", TextView.class);
    tab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text, "field 'tab2' and method 'onViewClicked'");
    target.tab2 = Utils.castView(view, R.id.text, "field 'tab2'", TextView.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text2, "field 'tab3' and method 'onViewClicked'");
    target.tab3 = Utils.castView(view, R.id.text2, "field 'tab3'", TextView.class);
    tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shoppingNumber = Utils.findRequiredViewAsType(source, R.id.smallLabel, "field 'shoppingNumber'", TextView.class);
    target.shareAward = Utils.findRequiredViewAsType(source, R.id.showCustom, "field 'shareAward'", TextView.class);
    target.share_award_tb = Utils.findRequiredViewAsType(source, R.id.showTv, "field 'share_award_tb'", TextView.class);
    target.shopping_number_tb = Utils.findRequiredViewAsType(source, R.id.small_id, "field 'shopping_number_tb'", TextView.class);
    target.share_award_jd = Utils.findRequiredViewAsType(source, R.id.showHome, "field 'share_award_jd'", TextView.class);
    target.shopping_number_jd = Utils.findRequiredViewAsType(source, R.id.small_close, "field 'shopping_number_jd'", TextView.class);
    target.share_award_pdd = Utils.findRequiredViewAsType(source, R.id.showTitle, "field 'share_award_pdd'", TextView.class);
    target.shopping_number_pdd = Utils.findRequiredViewAsType(source, R.id.small_icon, "field 'shopping_number_pdd'", TextView.class);
    target.companyCircle = Utils.findRequiredViewAsType(source, R.id.company_circle, "field 'companyCircle'", TextView.class);
    target.validMember = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'validMember'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoV2 target = this.target;
    // Calling unbind() twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind() the activity must not touch any bound view, since these fields are null.
    target.ds = null;
    target.userName = null;
    target.tjr = null;
    target.join = null;
    target.qq = null;
    target.lastLoginTime = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.shoppingNumber = null;
    target.shareAward = null;
    target.share_award_tb = null;
    target.shopping_number_tb = null;
    target.share_award_jd = null;
    target.shopping_number_jd = null;
    target.share_award_pdd = null;
    target.shopping_number_pdd = null;
    target.companyCircle = null;
    target.validMember = null;

    // Detaching the listeners removes the path from the views back to the target held by each
    // anonymous listener.
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;
  }
}
