package com.app.bfb.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shop tabs of the search results, which the screen sets to the shop it searches.
 */
public class TabTitle2 extends TabTitle {

    public interface OnTabSelectListener {
        void onTabSelect(int position, int tabId);
    }

    public TabTitle2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForm(int form) {
        select(form, false);
    }

    public void setOnTabSelectListener(final OnTabSelectListener listener) {
        setOnTabSelectListener(new TabTitle.OnTabSelectListener() {
            @Override
            public void onTabSelected(int oldIndex, int newIndex) {
                listener.onTabSelect(positionOf(newIndex), newIndex);
            }
        });
    }
}
