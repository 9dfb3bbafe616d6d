// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator), which no
// registry serves here: a row of titles from a CommonNavigatorAdapter with its indicator beneath.
// In adjust mode the titles share the width; otherwise the row scrolls to keep the selected title
// in view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private static final int MATCH = LayoutParams.MATCH_PARENT;
    private final List<View> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private int leftPadding;
    private int rightPadding;
    private IPagerIndicator indicator;
    private HorizontalScrollView scrollView;
    private int current;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        notifyDataSetChanged();
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
        notifyDataSetChanged();
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
        notifyDataSetChanged();
    }

    /** The title at index, or null when there is none. */
    public IPagerTitleView getPagerTitleView(int index) {
        return index >= 0 && index < titles.size() ? (IPagerTitleView) titles.get(index) : null;
    }

    /** Rebuilds the titles and the indicator from the adapter, keeping the selection if it still fits. */
    public void notifyDataSetChanged() {
        removeAllViews();
        titles.clear();
        scrollView = null;
        indicator = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setPadding(leftPadding, 0, rightPadding, 0);
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(context, i);
            row.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, MATCH, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, MATCH));
            titles.add(title);
        }
        FrameLayout frame = new FrameLayout(context);
        indicator = adapter.getIndicator(context);
        if (indicator != null) {
            frame.addView((View) indicator, new LayoutParams(MATCH, MATCH));
        }
        frame.addView(row, new LayoutParams(MATCH, MATCH));
        if (adjustMode) {
            addView(frame, new LayoutParams(MATCH, MATCH));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(frame, new LayoutParams(LayoutParams.WRAP_CONTENT, MATCH));
            addView(scrollView, new LayoutParams(MATCH, MATCH));
        }
        if (!titles.isEmpty()) {
            onPageSelected(current < titles.size() ? current : 0);
        }
    }

    /**
     * Only the indicator follows the drag here; the library's CommonNavigator also scrolls the
     * title row and calls the titles' onEnter and onLeave with the progress while the pager moves.
     */
    public void onPageScrolled(int position, float positionOffset) {
        if (indicator != null) {
            indicator.onPageScrolled(titles, position, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        if (position < 0 || position >= titles.size()) {
            return;
        }
        current = position;
        for (int i = 0; i < titles.size(); i++) {
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            if (i == position) {
                title.onSelected(i, titles.size());
            } else {
                title.onDeselected(i, titles.size());
            }
        }
        onPageScrolled(position, 0);
        if (scrollView != null) {
            final View title = titles.get(position);
            final HorizontalScrollView view = scrollView;
            // Posted so that the title has been laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    view.smoothScrollTo((title.getLeft() + title.getRight() - view.getWidth()) / 2, 0);
                }
            });
        }
    }
}
