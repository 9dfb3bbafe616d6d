/*
 * Fills a SearchTeamAdapter.ViewHolder's nine view fields from one row view by id, and nulls them
 * on unbind. There are no click listeners, so the binding holds only the holder. Each lookup fails
 * at once if the id is missing or the view has another type, and the error names the field.
 */
package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.bfb.R;

/**
 * Binds the views of one team member row.
 */
public class SeekTeamMemberActivity$SearchTeamAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that is how a second unbind is detected.
   */
  private SeekTeamMemberActivity.SearchTeamAdapter.ViewHolder target;

  @UiThread
  public SeekTeamMemberActivity$SearchTeamAdapter$ViewHolder_ViewBinding(SeekTeamMemberActivity.SearchTeamAdapter.ViewHolder target, View source) {
    this.target = target;

    // Two ImageViews and seven TextViews; a row layout without any of these ids, or with a
    // different view type for one, fails here.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivRole = Utils.findRequiredViewAsType(source, R.id.iv_role, "field 'ivRole'", ImageView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvLoginTime = Utils.findRequiredViewAsType(source, R.id.tv_login_time, "field 'tvLoginTime'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvThisMonthNew = Utils.findRequiredViewAsType(source, R.id.tv_this_month_new, "field 'tvThisMonthNew'", TextView.class);
    target.tvThisMonthShoppingCount = Utils.findRequiredViewAsType(source, R.id.tv_this_month_shopping_count, "field 'tvThisMonthShoppingCount'", TextView.class);
    target.tvTextTeamNumber = Utils.findRequiredViewAsType(source, R.id.tv_text_team_number, "field 'tvTextTeamNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeekTeamMemberActivity.SearchTeamAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's fields are nulled so it no longer refers to the row's views.
    target.ivHead = null;
    target.tvName = null;
    target.ivRole = null;
    target.tvMobile = null;
    target.tvLoginTime = null;
    target.tvTotal = null;
    target.tvThisMonthNew = null;
    target.tvThisMonthShoppingCount = null;
    target.tvTextTeamNumber = null;
  }
}
