/*
 * Connects MemberFragment to its layout. The constructor looks up each view the fragment reads and
 * stores it in that field, then attaches one debounced listener per id in CLICK_IDS that forwards
 * the tapped view. unbind clears the fields, removes those listeners and drops the target. It
 * throws if called a second time.
 */
package com.app.bfb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;
import com.app.bfb.view.CustomFlipper;
import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the personal center's views; every click target calls onViewClicked, which switches on
 * the view id.
 */
public class MemberFragment_ViewBinding implements Unbinder {
  /**
   * Ids that only need taps. Several of them, such as set_portrait, extract, my_wecha,
   * balanceConstraint and upgradeConstraint, are also bound to fields in the constructor, so the
   * same view gets both a field and a listener.
   */
  private static final int[] CLICK_IDS = {
      R.id.balanceConstraint, R.id.extract, R.id.bindingAlipay, R.id.inviteFriend,
      R.id.team_management, R.id.my_wecha, R.id.set_img, R.id.newGuide, R.id.tv_all_order,
      R.id.set_portrait, R.id.upgradeConstraint, R.id.todayIncomeLayout, R.id.yesterdayIncomeLayout,
      R.id.monthIncomeLayout, R.id.lastMonthIncomeLayout, R.id.monthIncomeEstimateLayout, R.id.lastMonthIncomeEstimateLayout,
      R.id.copyLayout, R.id.invitationTvLayout};

  private MemberFragment target;

  /**
   * Parallel to CLICK_IDS: slot i holds the view found for CLICK_IDS[i], so both arrays share
   * length and order. It is the only reference unbind has to the tap targets that have no field.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public MemberFragment_ViewBinding(final MemberFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is of another class, so the
    // layout must contain all of these ids.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.setPortrait = Utils.findRequiredViewAsType(source, R.id.set_portrait, "field 'setPortrait'", ImageView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", ImageView.class);
    target.myWecha = Utils.findRequiredViewAsType(source, R.id.my_wecha, "field 'myWecha'", TextView.class);
    target.extract = Utils.findRequiredViewAsType(source, R.id.extract, "field 'extract'", TextView.class);
    target.alipayHint = Utils.findRequiredViewAsType(source, R.id.alipayHint, "field 'alipayHint'", RelativeLayout.class);
    target.flApps = Utils.findRequiredViewAsType(source, R.id.fl_apps, "field 'flApps'", FlexboxLayout.class);
    target.llApps = Utils.findRequiredViewAsType(source, R.id.ll_apps, "field 'llApps'", LinearLayout.class);
    target.tvPartake = Utils.findRequiredViewAsType(source, R.id.tv_partake, "field 'tvPartake'", TextView.class);
    // background is looked up without a type cast, so any view class under view1 is accepted.
    target.background = Utils.findRequiredView(source, R.id.view1, "field 'background'");
    target.tvUpgradeTitle = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_title, "field 'tvUpgradeTitle'", TextView.class);
    target.balanceConstraint = Utils.findRequiredViewAsType(source, R.id.balanceConstraint, "field 'balanceConstraint'", LinearLayout.class);
    target.upgradeConstraint = Utils.findRequiredViewAsType(source, R.id.upgradeConstraint, "field 'upgradeConstraint'", ConstraintLayout.class);
    target.userIdLayout = Utils.findRequiredViewAsType(source, R.id.userIdLayout, "field 'userIdLayout'", LinearLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.anchor_2 = Utils.findRequiredViewAsType(source, R.id.anchor_2, "field 'anchor_2'", ConstraintLayout.class);
    target.anchor_4 = Utils.findRequiredViewAsType(source, R.id.anchor_4, "field 'anchor_4'", LinearLayout.class);
    target.predictDayIncome = Utils.findRequiredViewAsType(source, R.id.predictDayIncome, "field 'predictDayIncome'", TextView.class);
    target.yesterdayMonthIncome = Utils.findRequiredViewAsType(source, R.id.yesterdayMonthIncome, "field 'yesterdayMonthIncome'", TextView.class);
    target.predictMonthIncome = Utils.findRequiredViewAsType(source, R.id.predictMonthIncome, "field 'predictMonthIncome'", TextView.class);
    target.lastMonthEstimateTv = Utils.findRequiredViewAsType(source, R.id.lastMonthEstimateTv, "field 'lastMonthEstimateTv'", TextView.class);
    target.predictMonthEstimateIncome = Utils.findRequiredViewAsType(source, R.id.predictMonthEstimateIncome, "field 'predictMonthEstimateIncome'", TextView.class);
    target.lastMonthIncomeEstimateTv = Utils.findRequiredViewAsType(source, R.id.lastMonthIncomeEstimateTv, "field 'lastMonthIncomeEstimateTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.customFlipper = Utils.findRequiredViewAsType(source, R.id.customFlipper, "field 'customFlipper'", CustomFlipper.class);
    // Adding an id to CLICK_IDS is enough to route its taps to onViewClicked, and unbind picks it
    // up through clickViews. Each listener captures target.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberFragment target = this.target;
    // A repeated unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment no longer holds the destroyed view tree. Using one
    // afterwards raises a NullPointerException.
    target.nickName = null;
    target.userId = null;
    target.balance = null;
    target.setPortrait = null;
    target.ivMedal = null;
    target.myWecha = null;
    target.extract = null;
    target.alipayHint = null;
    target.flApps = null;
    target.llApps = null;
    target.tvPartake = null;
    target.background = null;
    target.tvUpgradeTitle = null;
    target.balanceConstraint = null;
    target.upgradeConstraint = null;
    target.userIdLayout = null;
    target.constraintLayout = null;
    target.anchor_2 = null;
    target.anchor_4 = null;
    target.predictDayIncome = null;
    target.yesterdayMonthIncome = null;
    target.predictMonthIncome = null;
    target.lastMonthEstimateTv = null;
    target.predictMonthEstimateIncome = null;
    target.lastMonthIncomeEstimateTv = null;
    target.scrollView = null;
    target.mRefreshLayout = null;
    target.customFlipper = null;

    // Every slot is filled, because a binding only exists if the constructor completed, so each
    // call has a view. Removing the listener drops its hold on the fragment.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
