/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): wraps one
 * scrolling content view; pulling it down from its top refreshes, pulling it up past its end loads
 * more, until the listener finishes. Only what the app calls.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private final int touchSlop;
    private final float trigger;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean noMoreData;
    private int state = IDLE;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** A listener turns loading more on, unless setEnableLoadMore chose otherwise. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
    }

    /** Refreshes as if pulled, once the layout is attached. */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (state == IDLE) {
                    start(REFRESHING);
                }
            }
        });
    }

    public void finishRefresh() {
        finishRefresh(0, true);
    }

    @Override
    public void finishRefresh(boolean success) {
        finishRefresh(0, success);
    }

    @Override
    public void finishRefresh(int delayed, boolean success) {
        // The success flag is dropped: SmartRefreshLayout shows a failed refresh in its header,
        // but this stub draws no header and just goes idle after the delay.
        finish(REFRESHING, delayed);
    }

    public void finishLoadMore() {
        finishLoadMore(0, true, noMoreData);
    }

    @Override
    public void finishLoadMore(boolean success) {
        finishLoadMore(0, success, noMoreData);
    }

    @Override
    public void finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        this.noMoreData = noMoreData;
        finish(LOADING, delayed);
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore(0, true, true);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    private void finish(final int from, int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == from) {
                    state = IDLE;
                }
            }
        }, delayed);
    }

    private View content() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }

    /** Starts a pull when the content cannot scroll further the way the finger moves. */
    private boolean startPull(float dy) {
        View content = content();
        if (state != IDLE || content == null || Math.abs(dy) < touchSlop) {
            return false;
        }
        if (dy > 0 && enableRefresh && refreshListener != null && !content.canScrollVertically(-1)) {
            state = PULL_DOWN;
        } else if (dy < 0 && enableLoadMore && !noMoreData && loadMoreListener != null && !content.canScrollVertically(1)) {
            state = PULL_UP;
        }
        return state != IDLE;
    }

    private void start(int busy) {
        state = busy;
        if (busy == REFRESHING) {
            noMoreData = false;
            refreshListener.onRefresh(this);
        } else {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    startPull(dy);
                }
                if ((state == PULL_DOWN || state == PULL_UP) && content != null) {
                    // Only the content moves, by half the finger's travel; SmartRefreshLayout also
                    // slides its header or footer into the gap, which this stub never adds.
                    content.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    // The content snaps back at once, where SmartRefreshLayout animates it back.
                    content.setTranslationY(0);
                }
                boolean far = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= trigger;
                if (state == PULL_DOWN || state == PULL_UP) {
                    int pulled = state;
                    state = IDLE;
                    if (far) {
                        start(pulled == PULL_DOWN ? REFRESHING : LOADING);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
