/*
 * A horizontal row of three text views: the outer two step the middle number down or up by one.
 * Every change goes through change, which rejects values outside 1..max or equal to the current
 * one, then updates the text and notifies the listener. setMAX lowers the current number to a new,
 * smaller maximum through the same path, so the listener hears about that change too.
 */
package com.pelnevo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A "−  n  +" stepper whose number stays between 1 and the maximum.
 */
public class CounterView extends LinearLayout {
    private final TextView numberTv;
    private int max = Integer.MAX_VALUE;
    private int currentNumber = 1;
    private OnCounterChange onCounterChange;

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = button(context, "−");
        // currentNumber is already 1 here, because field initializers run before the constructor
        // body, so the label starts as 1.
        numberTv = button(context, getCountString());
        TextView plus = button(context, "+");
        minus.setOnClickListener(v -> change(currentNumber - 1));
        plus.setOnClickListener(v -> change(currentNumber + 1));
    }

    private TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // 36 dp in pixels; at density 2 this is 72.
        tv.setMinWidth((int) (36 * context.getResources().getDisplayMetrics().density));
        addView(tv);
        return tv;
    }

    private void change(int number) {
        if (number < 1 || number > max || number == currentNumber) {
            return;
        }
        currentNumber = number;
        numberTv.setText(getCountString());
        if (onCounterChange != null) {
            onCounterChange.onChange(currentNumber);
        }
    }

    public void setMAX(int max) {
        this.max = max;
        if (currentNumber > max && max >= 1) {
            change(max);
        }
    }

    public String getCountString() {
        return String.valueOf(currentNumber);
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    public void setOnCounterChange(OnCounterChange onCounterChange) {
        this.onCounterChange = onCounterChange;
    }

    public interface OnCounterChange {
        void onChange(int count);
    }
}
