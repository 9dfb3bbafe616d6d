/*
 * Looks up the list view, refresh layout and empty-state view of a PurchaseIncome layout and
 * stores them in the target's fields; the constructor throws if any id is missing. unbind nulls
 * those fields once and throws IllegalStateException on a second call.
 */
package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.bfb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PurchaseIncome_ViewBinding implements Unbinder {
  private PurchaseIncome target;

  @UiThread
  public PurchaseIncome_ViewBinding(PurchaseIncome target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'mListView'", ListView.class);
    // The refresh layout is looked up under register_number and noData under no_network1, so the
    // layout must keep these ids on views of those types.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.register_number, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredView(source, R.id.no_network1, "field 'noData'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseIncome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.refreshLayout = null;
    target.noData = null;
  }
}
