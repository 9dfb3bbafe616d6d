// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout 1.x), which no registry serves
// here: a frame around one content view. Pulling the content down at its top refreshes, pulling it
// up at its end loads more; a text bar shows the state until the caller finishes it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    /** Height of the header and footer bars, and the pull that fires them. */
    private final int barHeight;
    private final int touchSlop;
    private final TextView header;
    private final TextView footer;
    private View content;
    private int state = IDLE;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean pureScroll;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private float downY;
    /** 1 while dragging down, -1 while dragging up, 0 when not dragging. */
    private int direction;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        // Only FrameLayout reads attrs in this stub. The library also reads its own srl* XML
        // attributes (such as srlEnableRefresh or srlEnablePureScrollMode), but here those
        // switches take effect only through the setters.
        super(context, attrs);
        barHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = addBar(Gravity.TOP);
        footer = addBar(Gravity.BOTTOM);
    }

    private TextView addBar(int gravity) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setVisibility(INVISIBLE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && content == null; i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                content = child;
            }
        }
    }

    /** Puts view in place of the current content, filling the layout. */
    public void setRefreshContent(View view) {
        if (view == content) {
            return;
        }
        float offset = 0;
        if (content != null) {
            offset = content.getTranslationY();
            content.animate().cancel();
            content.setTranslationY(0);
            removeView(content);
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content = view;
        content.setTranslationY(state == IDLE ? 0 : offset);
        showBars();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Pure scroll mode: the content still follows a pull and springs back, but nothing fires. */
    public void setEnablePureScrollMode(boolean enabled) {
        pureScroll = enabled;
    }

    /** With no more data, pulling up shows so and no longer calls onLoadMore. */
    public void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
    }

    /** Shows the refreshing header and calls the refresh listener, if idle and refresh is on. */
    public boolean autoRefresh() {
        if (state != IDLE || pureScroll || !refreshEnabled || refreshListener == null) {
            return false;
        }
        startRefresh();
        return true;
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        finish(REFRESHING, delayed);
        return this;
    }

    public void finishLoadMore(int delayed) {
        finish(LOADING, delayed);
    }

    private void finish(final int which, int delayed) {
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (state == which) {
                    state = IDLE;
                    settle(0);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(end, delayed);
        } else {
            end.run();
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        header.setText("Refreshing…");
        settle(barHeight);
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        state = LOADING;
        footer.setText("Loading…");
        settle(-barHeight);
        loadMoreListener.onLoadMore(this);
    }

    private void settle(float offset) {
        if (content == null) {
            return;
        }
        content.animate().translationY(offset).setDuration(200).setUpdateListener(a -> showBars());
    }

    private void showBars() {
        float offset = content == null ? 0 : content.getTranslationY();
        header.setVisibility(!pureScroll && offset > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(!pureScroll && offset < 0 ? VISIBLE : INVISIBLE);
    }

    /** Starts a drag when the pull goes past the slop at an end the content cannot scroll past. */
    private boolean startDrag(float y) {
        float dy = y - downY;
        if (dy > touchSlop && (pureScroll || refreshEnabled) && !content.canScrollVertically(-1)) {
            direction = 1;
        } else if (dy < -touchSlop && (pureScroll || loadMoreEnabled) && !content.canScrollVertically(1)) {
            direction = -1;
        }
        if (direction != 0) {
            downY = y;
        }
        return direction != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || state != IDLE) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            direction = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && direction == 0) {
            return startDrag(ev.getY());
        }
        return direction != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                direction = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (direction != 0 || startDrag(ev.getY())) {
                    drag((ev.getY() - downY) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (direction != 0) {
                    release();
                }
                direction = 0;
                break;
        }
        return true;
    }

    private void drag(float offset) {
        offset = direction > 0 ? Math.max(0, offset) : Math.min(0, offset);
        content.setTranslationY(offset);
        boolean far = Math.abs(offset) >= barHeight;
        header.setText(far ? "Release to refresh" : "Pull down to refresh");
        footer.setText(noMoreData ? "No more data" : far ? "Release to load more" : "Pull up to load more");
        showBars();
    }

    private void release() {
        float offset = content.getTranslationY();
        if (!pureScroll && refreshEnabled && offset >= barHeight && refreshListener != null) {
            startRefresh();
        } else if (!pureScroll && loadMoreEnabled && !noMoreData && -offset >= barHeight
                && loadMoreListener != null) {
            startLoadMore();
        } else {
            settle(0);
        }
    }
}
