package com.app.bfb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one item at a time from a ViewFactory and moves on to the next every interval, sliding it
 * in from below. A tap reports the position shown.
 */
public class CustomFlipper extends FrameLayout {
    private int interval = 3000;
    private int widthPercent = 100;
    private int itemHeight = LayoutParams.WRAP_CONTENT;
    private ViewFactory factory;
    private OnItemClickListener listener;
    private View item;
    private int position;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (factory != null && factory.getCount() > 1) {
                position = (position + 1) % factory.getCount();
                factory.bindView(item, position);
                item.setTranslationY(item.getHeight());
                item.animate().translationY(0).setDuration(300);
            }
            postDelayed(this, interval);
        }
    };

    public CustomFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFlipper setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /** The item's width in percent of the flipper's, and its height in pixels. */
    public CustomFlipper setItemSize(int widthPercent, int height) {
        this.widthPercent = widthPercent;
        this.itemHeight = height;
        return this;
    }

    /** Replaces the item view with a new one from the factory, showing position 0. */
    public CustomFlipper setViewFactory(ViewFactory factory) {
        this.factory = factory;
        removeAllViews();
        item = factory.createView(this);
        item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        position = 0;
        refresh();
        return this;
    }

    public CustomFlipper setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        if (!running) {
            running = true;
            postDelayed(next, interval);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(next);
    }

    /** Binds the item again after the factory's data changed; a shrunk list wraps to its start. */
    public void refresh() {
        if (factory != null && factory.getCount() > 0) {
            if (position >= factory.getCount()) {
                position = 0;
            }
            factory.bindView(item, position);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (item != null && widthPercent < 100) {
            item.getLayoutParams().width = w * widthPercent / 100;
            post(item::requestLayout);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    public interface ViewFactory {
        View createView(android.view.ViewGroup container);

        int getCount();

        void bindView(View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
