/*
 * ButterKnife binding for ClassifyInnerFragment: the constructor assigns its four bound views from
 * source and routes iv_switch clicks to onViewClicked, and unbind reverses both.
 */
package com.app.bfb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ClassifyInnerFragment_ViewBinding implements Unbinder {
  private ClassifyInnerFragment target;

  private View switchView;

  @UiThread
  public ClassifyInnerFragment_ViewBinding(final ClassifyInnerFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired* calls throw if the id is missing or the view has the wrong type, with a
    // message that names the field.
    target.titleLayout = Utils.findRequiredView(source, R.id.title, "field 'titleLayout'");
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_switch, "method 'onViewClicked'");
    switchView = view;
    // The debouncing listener ignores further clicks until the main thread has run its re-enable,
    // so a double tap opens one popup.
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
    ClassifyInnerFragment target = this.target;
    // A second unbind throws; target is cleared first so later calls fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.llTab = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // The listener is removed so the iv_switch view no longer refers to the fragment.
    switchView.setOnClickListener(null);
    switchView = null;
  }
}
