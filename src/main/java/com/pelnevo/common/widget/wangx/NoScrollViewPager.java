/*
 * A ViewPager whose swiping is off unless isSlide is set to true. While it is off, touches are
 * neither intercepted from children nor handled by the pager itself, and isSlide defaults to
 * false.
 */
package com.pelnevo.common.widget.wangx;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    /**
     * Whether this pager swipes. setCurrentItem is not affected.
     */
    public boolean isSlide;

    public void setSlide(boolean slide) {
        isSlide = slide;
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets child views keep the gesture instead of the pager taking it.
        if (!isSlide) return false;
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * isSlide 为 false 时不处理触摸事件，禁止滑动
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        }
        // Returning false reports the event as unhandled, so it goes back up to the parent.
        if (!isSlide) return false;
        return super.onTouchEvent(ev);
    }
}
