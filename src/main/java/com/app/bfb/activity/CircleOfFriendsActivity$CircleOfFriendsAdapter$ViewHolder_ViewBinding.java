/*
 * Connects a friend-list row holder to the views under its item root and sends clicks on two of
 * those views to the holder's onViewClicked. The constructor fills the holder's view fields and
 * attaches the listeners. unbind reverses both steps, which is why the binding keeps the two
 * clicked views itself. Each lookup throws at bind time if the id is missing under source or the
 * view has the wrong type, and the quoted text names the field in that error.
 */
package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;

public class CircleOfFriendsActivity$CircleOfFriendsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null by unbind, and that null is how a second unbind
   * call is detected.
   */
  private CircleOfFriendsActivity.CircleOfFriendsAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the click listener. The holder's own layoutShowArea field is
   * nulled separately.
   */
  private View layoutShowAreaView;

  /**
   * The look_details view has no field on the holder, so this reference is the only way unbind can
   * reach it to detach its listener.
   */
  private View lookDetailsView;

  @UiThread
  public CircleOfFriendsActivity$CircleOfFriendsAdapter$ViewHolder_ViewBinding(
      final CircleOfFriendsActivity.CircleOfFriendsAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.userName = Utils.findRequiredViewAsType(source, R.id.version_textview, "field 'userName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tjrTv, "field 'time'", TextView.class);
    target.titleShoppingNumber = Utils.findRequiredViewAsType(source, R.id.totalConstraintLayout, "field 'titleShoppingNumber'", TextView.class);
    target.recommendTitle = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recommendTitle'", TextView.class);
    // This view is both a field and a click target, so it is looked up once without a type and
    // then cast, and the same view object gets the listener.
    view = Utils.findRequiredView(source, R.id.layout_top, "field 'layoutShowArea' and method 'onViewClicked'");
    target.layoutShowArea = Utils.castView(view, R.id.layout_top, "field 'layoutShowArea'", RelativeLayout.class);
    layoutShowAreaView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap calls
    // onViewClicked once. Both listeners call the same method, which must tell the views apart by
    // v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recommend = Utils.findRequiredViewAsType(source, R.id.record_times, "field 'recommend'", TextView.class);
    target.mailbox = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mailbox'", TextView.class);
    target.QQ = Utils.findRequiredViewAsType(source, R.id.QQ, "field 'QQ'", TextView.class);
    target.invitationCode = Utils.findRequiredViewAsType(source, R.id.invitation_code, "field 'invitationCode'", TextView.class);
    target.registerNumber = Utils.findRequiredViewAsType(source, R.id.retrieve_password, "field 'registerNumber'", TextView.class);
    target.shoppingNumber = Utils.findRequiredViewAsType(source, R.id.smallLabel, "field 'shoppingNumber'", TextView.class);
    target.joinTime = Utils.findRequiredViewAsType(source, R.id.jump_ad, "field 'joinTime'", TextView.class);
    target.companyCircle = Utils.findRequiredViewAsType(source, R.id.company_circle, "field 'companyCircle'", TextView.class);
    target.validMember = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'validMember'", TextView.class);
    target.layoutHideArea = Utils.findRequiredViewAsType(source, R.id.layout_scr_bottom, "field 'layoutHideArea'", LinearLayout.class);
    // Looked up only to attach a click handler; no holder field receives it.
    view = Utils.findRequiredView(source, R.id.look_details, "method 'onViewClicked'");
    lookDetailsView = view;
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
    // target is read into a local and cleared before anything else, so a repeated unbind throws
    // IllegalStateException instead of touching views that are already released.
    CircleOfFriendsActivity.CircleOfFriendsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is nulled so the holder no longer keeps references to the row's views after
    // unbinding.
    target.userName = null;
    target.time = null;
    target.titleShoppingNumber = null;
    target.recommendTitle = null;
    target.layoutShowArea = null;
    target.recommend = null;
    target.mailbox = null;
    target.QQ = null;
    target.invitationCode = null;
    target.registerNumber = null;
    target.shoppingNumber = null;
    target.joinTime = null;
    target.companyCircle = null;
    target.validMember = null;
    target.layoutHideArea = null;

    // Listeners are removed so the views no longer call back into the released holder.
    layoutShowAreaView.setOnClickListener(null);
    layoutShowAreaView = null;
    lookDetailsView.setOnClickListener(null);
    lookDetailsView = null;
  }
}
