/*
 * A row of three equal-width text tabs, one per shop, with the selected tab in the highlight
 * colour. Selection is kept as a form value, not a position. FORMS maps a position to its form,
 * and positionOf maps a form back to its position. Taps go through select, which recolours every
 * tab and tells the listener only about real changes.
 */
package com.app.bfb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bfb.R;

/**
 * The shop tabs: Taobao, Pinduoduo, JD. Each tab stands for its shop's form value (1, 3, 2), which
 * the listener gets as the old and new index.
 */
public class TabTitle extends LinearLayout {
    /**
     * This array and TITLES go by position: position 1 is Pinduoduo with form 3, and position 2 is
     * JD with form 2.
     */
    private static final int[] FORMS = {1, 3, 2};
    private static final int[] TITLES = {R.string.tb, R.string.pdd, R.string.JD};

    public interface OnTabSelectListener {
        void onTabSelected(int oldIndex, int newIndex);
    }

    private OnTabSelectListener listener;
    /**
     * Holds a form value (1, 3 or 2), not a child index; it stays 0 until the constructor selects
     * form 1.
     */
    private int selected;

    public TabTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color._ffffff));
        for (int i = 0; i < FORMS.length; i++) {
            final int form = FORMS[i];
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(form, true);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The bar starts on Taobao without a callback, since no listener can be set yet.
        select(1, false);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the tab of this form; a change made by a tap is reported to the listener.
     */
    protected void select(int form, boolean notify) {
        int old = selected;
        selected = form;
        for (int i = 0; i < FORMS.length; i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(FORMS[i] == form ? R.color._F83660 : R.color._333333));
        }
        // Tapping the tab that is already selected does nothing, because old equals form.
        if (notify && old != form && listener != null) {
            listener.onTabSelected(old, form);
        }
    }

    /**
     * For example, form 3 gives 1 and form 2 gives 2; a form not in FORMS gives 0.
     */
    protected static int positionOf(int form) {
        for (int i = 0; i < FORMS.length; i++) {
            if (FORMS[i] == form) {
                return i;
            }
        }
        return 0;
    }
}
