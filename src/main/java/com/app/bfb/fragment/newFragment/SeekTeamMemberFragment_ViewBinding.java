/*
 * Puts SeekTeamMemberFragment's refresh layout and list into its fields and clears them on unbind.
 * No views get listeners.
 */
package com.app.bfb.fragment.newFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.bfb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh layout and the list of SeekTeamMemberFragment.
 */
public class SeekTeamMemberFragment_ViewBinding implements Unbinder {
  private SeekTeamMemberFragment target;

  /**
   * Both ids must exist in source with the declared types, or the lookup throws.
   */
  @UiThread
  public SeekTeamMemberFragment_ViewBinding(SeekTeamMemberFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeekTeamMemberFragment target = this.target;
    // Throws on a second unbind. Afterwards both fields are null, so the fragment must not touch
    // them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
