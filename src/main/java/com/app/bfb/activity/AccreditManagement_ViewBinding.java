/*
 * Binds AccreditManagement's five view fields by id, failing if a required view is missing or has
 * the wrong type. Clicks on add_shopping_authorization are routed to onViewClicked through a
 * debouncing listener, which drops rapid repeat clicks. unbind clears the fields and that listener
 * and works once: a second call throws IllegalStateException.
 */
package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;

public class AccreditManagement_ViewBinding implements Unbinder {
  private AccreditManagement target;

  private View viewAddShoppingAuthorization;

  @UiThread
  public AccreditManagement_ViewBinding(final AccreditManagement target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_shopping_authorization, "field 'addShoppingAuthorization' and method 'onViewClicked'");
    target.addShoppingAuthorization = Utils.castView(view, R.id.add_shopping_authorization, "field 'addShoppingAuthorization'", TextView.class);
    // Kept so unbind can detach the click listener after the target's fields are nulled.
    viewAddShoppingAuthorization = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.openShareAuthorization = Utils.findRequiredViewAsType(source, R.id.open_share_authorization, "field 'openShareAuthorization'", TextView.class);
    target.shoppingAuthorizationLayout = Utils.findRequiredViewAsType(source, R.id.shoppingAuthorizationLayout, "field 'shoppingAuthorizationLayout'", LinearLayout.class);
    target.alreadyOpenTv = Utils.findRequiredViewAsType(source, R.id.alreadyOpenTv, "field 'alreadyOpenTv'", TextView.class);
    target.authoriseHint = Utils.findRequiredViewAsType(source, R.id.authorise_hint, "field 'authoriseHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccreditManagement target = this.target;
    // A null target marks bindings already cleared, which makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addShoppingAuthorization = null;
    target.openShareAuthorization = null;
    target.shoppingAuthorizationLayout = null;
    target.alreadyOpenTv = null;
    target.authoriseHint = null;

    viewAddShoppingAuthorization.setOnClickListener(null);
    viewAddShoppingAuthorization = null;
  }
}
