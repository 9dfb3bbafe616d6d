/*
 * Fills the target activity's title, date, indicator and pager fields from the given root view,
 * checking each view's type. It also gives the back button and the no-network view debounced
 * listeners that forward to the activity's onClick. unbind clears those fields and listeners
 * exactly once, and a second call throws IllegalStateException.
 */
package com.app.bfb.activity.fragmentActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TbIndentFragmentActivity_ViewBinding implements Unbinder {
    /**
     * Nulled on unbind, and that null is what marks the bindings as cleared.
     */
    private TbIndentFragmentActivity target;
    private View backView;
    private View noNetView;

    @UiThread
    public TbIndentFragmentActivity_ViewBinding(TbIndentFragmentActivity tbIndentFragmentActivity, View view) {
        this.target = tbIndentFragmentActivity;
        // The title view is bound as a plain TextView, without a click listener.
        tbIndentFragmentActivity.mTitle_text = Utils.findRequiredViewAsType(view, R.id.totalLayout, "field 'mTitle_text'", TextView.class);
        tbIndentFragmentActivity.mTvDate = Utils.findRequiredViewAsType(view, R.id.tv_forget_pwd, "field 'mTvDate'", TextView.class);
        tbIndentFragmentActivity.mMagicIndicator = Utils.findRequiredViewAsType(view, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        tbIndentFragmentActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.parallax, "field 'mViewPager'", ViewPager.class);
        View foundBack = Utils.findRequiredView(view, R.id.back_btn, "method 'onClick'");
        this.backView = foundBack;
        // The debounced listener drops repeated taps that arrive before it re-enables itself, then
        // passes the view to onClick.
        foundBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                tbIndentFragmentActivity.onClick(clicked);
            }
        });
        View foundNoNet = Utils.findRequiredView(view, R.id.cv_no_net, "method 'onClick'");
        this.noNetView = foundNoNet;
        foundNoNet.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                tbIndentFragmentActivity.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first so target can be nulled before the fields are cleared.
        TbIndentFragmentActivity tbIndentFragmentActivity = this.target;
        if (tbIndentFragmentActivity != null) {
            this.target = null;
            tbIndentFragmentActivity.mTitle_text = null;
            tbIndentFragmentActivity.mTvDate = null;
            tbIndentFragmentActivity.mMagicIndicator = null;
            tbIndentFragmentActivity.mViewPager = null;
            // Removing the listeners releases the anonymous classes, which hold the activity.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.noNetView.setOnClickListener(null);
            this.noNetView = null;
            return;
        }
        // Thrown on any unbind after the first.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
