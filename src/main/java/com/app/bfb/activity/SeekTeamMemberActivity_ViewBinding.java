/*
 * Fills SeekTeamMemberActivity's search box, indicator, pager, list and refresh layout from one
 * source view. Debounced clicks on back_btn and tv_search go to the activity's single onClick,
 * which gets the clicked view to tell them apart. The activity has no fields for those two views,
 * so they are kept here for unbind to remove their listeners. unbind nulls the fields and
 * listeners and throws if called twice.
 */
package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds SeekTeamMemberActivity's views; back and search go to onClick.
 */
public class SeekTeamMemberActivity_ViewBinding implements Unbinder {
  private SeekTeamMemberActivity target;

  private View viewBackBtn;

  private View viewTvSearch;

  @UiThread
  public SeekTeamMemberActivity_ViewBinding(final SeekTeamMemberActivity target, View source) {
    this.target = target;

    View view;
    target.etSeek = Utils.findRequiredViewAsType(source, R.id.et_seek, "field 'etSeek'", EditText.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
    // The pager is found under the id page_vp.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.page_vp, "field 'mViewPager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The local view is reused for each clickable view, so its value is saved to its own field
    // before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    viewBackBtn = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeekTeamMemberActivity target = this.target;
    // target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSeek = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners drops their hold on the activity through the captured target.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
