/*
 * Wires IncomeFragment to its layout. The constructor fills the fragment's income and order-count
 * text views and row layouts from the inflated view, then hooks four headings to onViewClicked,
 * passing the tapped view so the fragment can tell them apart by id. unbind reverses every step
 * and drops its own reference to the fragment. It must be called only once; afterwards the
 * fragment's view fields are null and the headings no longer react to taps.
 */
package com.app.bfb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;

/**
 * Binds IncomeFragment's figures, and sends the four shop headings to onViewClicked.
 */
public class IncomeFragment_ViewBinding implements Unbinder {
  private IncomeFragment target;
  /**
   * The four headings have no field in the fragment, so these references are the only way unbind
   * can reach them to remove their listeners.
   */
  private View viewTaobao;
  private View viewMT;
  private View viewPDD;
  private View viewJD;

  /**
   * Runs on the UI thread after the layout is inflated. source must contain every id below, since
   * each required lookup throws when its view is absent, and any fields assigned before that point
   * stay assigned.
   */
  @UiThread
  public IncomeFragment_ViewBinding(final IncomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup also casts to the declared type, so a view of a different class under the same
    // id throws here instead of failing later when it is used.
    target.myIncome = Utils.findRequiredViewAsType(source, R.id.myIncome, "field 'myIncome'", TextView.class);
    target.passiveIncome = Utils.findRequiredViewAsType(source, R.id.passive_income, "field 'passiveIncome'", TextView.class);
    target.mTbMyIncome = Utils.findRequiredViewAsType(source, R.id.tb_myIncome, "field 'mTbMyIncome'", TextView.class);
    target.mTvMyIncome = Utils.findRequiredViewAsType(source, R.id.tv_myIncome, "field 'mTvMyIncome'", TextView.class);
    target.mTvTbMyIncomeOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_tbMyIncome_orderCount, "field 'mTvTbMyIncomeOrderCount'", TextView.class);
    target.mTvPddMyIncome = Utils.findRequiredViewAsType(source, R.id.tv_pddMyIncome, "field 'mTvPddMyIncome'", TextView.class);
    target.mTvPddMyIncomeOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_pddMyIncome_orderCount, "field 'mTvPddMyIncomeOrderCount'", TextView.class);
    target.mTvJdMyIncome = Utils.findRequiredViewAsType(source, R.id.tv_jdMyIncome, "field 'mTvJdMyIncome'", TextView.class);
    target.mTvJdMyIncomeOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_jdMyIncome_orderCount, "field 'mTvJdMyIncomeOrderCount'", TextView.class);
    target.mTvMtMyIncome = Utils.findRequiredViewAsType(source, R.id.tv_mtMyIncome, "field 'mTvMtMyIncome'", TextView.class);
    target.mTvMtMyIncomeOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_mtMyIncome_orderCount, "field 'mTvMtMyIncomeOrderCount'", TextView.class);
    target.mTvTbShareAndTrainIncome = Utils.findRequiredViewAsType(source, R.id.tv_tbShareAndTrain_income, "field 'mTvTbShareAndTrainIncome'", TextView.class);
    target.mTvTbShareAndTrainOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_tbShareAndTrain_orderCount, "field 'mTvTbShareAndTrainOrderCount'", TextView.class);
    target.mTvPddShareAndTrainIncome = Utils.findRequiredViewAsType(source, R.id.tv_pddShareAndTrain_income, "field 'mTvPddShareAndTrainIncome'", TextView.class);
    target.mTvPddShareAndTrainOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_pddShareAndTrain_orderCount, "field 'mTvPddShareAndTrainOrderCount'", TextView.class);
    target.mTvJdShareAndTrainIncome = Utils.findRequiredViewAsType(source, R.id.tv_jdShareAndTrain_income, "field 'mTvJdShareAndTrainIncome'", TextView.class);
    target.mTvJdShareAndTrainOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_jdShareAndTrain_orderCount, "field 'mTvJdShareAndTrainOrderCount'", TextView.class);
    target.mTvMtShareAndTrainIncome = Utils.findRequiredViewAsType(source, R.id.tv_mtShareAndTrain_income, "field 'mTvMtShareAndTrainIncome'", TextView.class);
    target.mTvMtShareAndTrainOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_mtShareAndTrain_orderCount, "field 'mTvMtShareAndTrainOrderCount'", TextView.class);
    target.rlMyIncome = Utils.findRequiredViewAsType(source, R.id.rl_myincome, "field 'rlMyIncome'", RelativeLayout.class);
    target.rlPassiveIncome = Utils.findRequiredViewAsType(source, R.id.rl_passive_income, "field 'rlPassiveIncome'", RelativeLayout.class);
    // mTvTbMyIncome reads tv_tbMyIncome, a different view from mTbMyIncome above, which reads
    // tb_myIncome.
    target.mTvTbMyIncome = Utils.findRequiredViewAsType(source, R.id.tv_tbMyIncome, "field 'mTvTbMyIncome'", TextView.class);
    target.mTvPassiveIncome = Utils.findRequiredViewAsType(source, R.id.tv_passive_income, "field 'mTvPassiveIncome'", TextView.class);
    target.mTvOtherRMB1 = Utils.findRequiredViewAsType(source, R.id.tv_other_RMB1, "field 'mTvOtherRMB1'", TextView.class);
    target.mTvOtherRMB2 = Utils.findRequiredViewAsType(source, R.id.tv_other_RMB2, "field 'mTvOtherRMB2'", TextView.class);
    target.rlAbouns = Utils.findRequiredViewAsType(source, R.id.rl_abouns, "field 'rlAbouns'", RelativeLayout.class);
    target.mTvPerformanceBonus = Utils.findRequiredViewAsType(source, R.id.tv_performance_bonus, "field 'mTvPerformanceBonus'", TextView.class);
    target.mTvBaseShareOutAbonus = Utils.findRequiredViewAsType(source, R.id.base_share_out_bonus, "field 'mTvBaseShareOutAbonus'", TextView.class);
    target.mTvBonusRMB2 = Utils.findRequiredViewAsType(source, R.id.tv_bonus_RMB2, "field 'mTvBonusRMB2'", TextView.class);
    // The local view is reused for each heading, so it is copied to its own field before the next
    // lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tvTaobao, "method 'onViewClicked'");
    viewTaobao = view;
    // The listener captures target, so the view keeps the fragment reachable until unbind removes
    // it. The debouncing base class ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped heading, so one handler in the fragment serves all four.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMT, "method 'onViewClicked'");
    viewMT = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPDD, "method 'onViewClicked'");
    viewPDD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJD, "method 'onViewClicked'");
    viewJD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reads the target into a local, checks it, then clears the field, so every later call fails at
   * the check.
   */
  @Override
  @CallSuper
  public void unbind() {
    IncomeFragment target = this.target;
    // A repeated unbind throws instead of passing silently, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed views be collected while the fragment lives on. Any
    // later use of them fails with a NullPointerException instead of touching a stale view.
    target.myIncome = null;
    target.passiveIncome = null;
    target.mTbMyIncome = null;
    target.mTvMyIncome = null;
    target.mTvTbMyIncomeOrderCount = null;
    target.mTvPddMyIncome = null;
    target.mTvPddMyIncomeOrderCount = null;
    target.mTvJdMyIncome = null;
    target.mTvJdMyIncomeOrderCount = null;
    target.mTvMtMyIncome = null;
    target.mTvMtMyIncomeOrderCount = null;
    target.mTvTbShareAndTrainIncome = null;
    target.mTvTbShareAndTrainOrderCount = null;
    target.mTvPddShareAndTrainIncome = null;
    target.mTvPddShareAndTrainOrderCount = null;
    target.mTvJdShareAndTrainIncome = null;
    target.mTvJdShareAndTrainOrderCount = null;
    target.mTvMtShareAndTrainIncome = null;
    target.mTvMtShareAndTrainOrderCount = null;
    target.rlMyIncome = null;
    target.rlPassiveIncome = null;
    target.mTvTbMyIncome = null;
    target.mTvPassiveIncome = null;
    target.mTvOtherRMB1 = null;
    target.mTvOtherRMB2 = null;
    target.rlAbouns = null;
    target.mTvPerformanceBonus = null;
    target.mTvBaseShareOutAbonus = null;
    target.mTvBonusRMB2 = null;

    // The listeners are removed before the references are dropped, since otherwise the views would
    // keep the fragment alive through their listeners.
    viewTaobao.setOnClickListener(null);
    viewTaobao = null;
    viewMT.setOnClickListener(null);
    viewMT = null;
    viewPDD.setOnClickListener(null);
    viewPDD = null;
    viewJD.setOnClickListener(null);
    viewJD = null;
  }
}
