/*
 * Fills the target activity's view fields from the given root view and attaches click listeners,
 * using ButterKnife helpers. The helpers look up each id and type-check the result. The title,
 * back and no-network views all get debounced listeners that pass the clicked view to the same
 * activity onClick. The clickable views are also kept here so that unbind can detach their
 * listeners. unbind works once: it nulls the activity's fields and listeners, and any later call
 * throws.
 */
package com.app.bfb.activity.fragmentActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.bfb.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StoreIndentFragmentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind; unbind uses that null to detect a repeat call.
     */
    private StoreIndentFragmentActivity target;
    /**
     * These three views are held only so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View titleView;
    private View backView;
    private View noNetView;

    @UiThread
    public StoreIndentFragmentActivity_ViewBinding(StoreIndentFragmentActivity storeIndentFragmentActivity, View view) {
        this.target = storeIndentFragmentActivity;
        // findRequiredView throws if the id is absent from the layout, and the quoted text names
        // the field and method in that error.
        View foundTitle = Utils.findRequiredView(view, R.id.totalLayout, "field 'title' and method 'onClick'");
        // castView checks that the view found under totalLayout is a CheckBox before it goes into
        // the title field.
        storeIndentFragmentActivity.title = Utils.castView(foundTitle, R.id.totalLayout, "field 'title'", CheckBox.class);
        this.titleView = foundTitle;
        // All three listeners call the same onClick with the clicked view, so the activity tells
        // them apart by the view's id.
        foundTitle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                storeIndentFragmentActivity.onClick(clicked);
            }
        });
        storeIndentFragmentActivity.mTvDate = Utils.findRequiredViewAsType(view, R.id.tv_forget_pwd, "field 'mTvDate'", TextView.class);
        storeIndentFragmentActivity.mMagicIndicator = Utils.findRequiredViewAsType(view, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        storeIndentFragmentActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.parallax, "field 'mViewPager'", ViewPager.class);
        View foundBack = Utils.findRequiredView(view, R.id.back_btn, "method 'onClick'");
        this.backView = foundBack;
        foundBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                storeIndentFragmentActivity.onClick(clicked);
            }
        });
        View foundNoNet = Utils.findRequiredView(view, R.id.cv_no_net, "method 'onClick'");
        this.noNetView = foundNoNet;
        foundNoNet.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                storeIndentFragmentActivity.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreIndentFragmentActivity storeIndentFragmentActivity = this.target;
        if (storeIndentFragmentActivity != null) {
            this.target = null;
            storeIndentFragmentActivity.title = null;
            storeIndentFragmentActivity.mTvDate = null;
            storeIndentFragmentActivity.mMagicIndicator = null;
            storeIndentFragmentActivity.mViewPager = null;
            // Clearing the listener drops the anonymous listener and the activity reference it
            // captured.
            this.titleView.setOnClickListener(null);
            this.titleView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.noNetView.setOnClickListener(null);
            this.noNetView = null;
            return;
        }
        // Reached on a second unbind, because the first one set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
