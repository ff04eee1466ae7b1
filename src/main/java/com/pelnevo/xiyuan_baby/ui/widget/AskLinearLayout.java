/*
 * Sees every touch before its children do and records where the press began. When the finger lifts
 * more than a quarter of the view's height lower, it calls the listener's gojianyi.
 */
package com.pelnevo.xiyuan_baby.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that reports a downward pull longer than a quarter of its height.
 */
public class AskLinearLayout extends LinearLayout {
    private slipListener slipListener;
    private float downY;

    public interface slipListener {
        void gojianyi();
    }

    public AskLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlipListener(slipListener slipListener) {
        this.slipListener = slipListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A positive difference means the finger moved downward. With a height of 400 px, the
            // finger must end more than 100 px below the press.
            if (ev.getY() - downY > getHeight() / 4f && slipListener != null) {
                slipListener.gojianyi();
            }
        }
        super.dispatchTouchEvent(ev);
        // Always returns true, so this view keeps receiving the whole gesture up to ACTION_UP even
        // when no child handles the down event.
        return true;
    }
}
