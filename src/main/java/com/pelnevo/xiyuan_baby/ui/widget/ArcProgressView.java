/*
 * Draws a 240-degree gauge: a translucent white track with a solid white arc on top. The arc's
 * sweep is proportional to progress/max, and the view redraws whenever setProgress is called.
 */
package com.pelnevo.xiyuan_baby.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arc that fills as progress goes from 0 to max.
 */
public class ArcProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 1;
    private int progress;

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int max, int progress) {
        // max is forced to at least 1, so the division in onDraw never divides by zero. progress
        // is clamped into 0..max, so 7 of 5 draws a full arc.
        this.max = max <= 0 ? 1 : max;
        this.progress = Math.max(0, Math.min(progress, this.max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density * 4;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(0x55ffffff);
        // Android angles run clockwise from 3 o'clock, so starting at 150 and sweeping 240 ends at
        // 30 and leaves a 120-degree gap at the bottom. Progress 3 of 4 sweeps 180 degrees.
        canvas.drawArc(oval, 150, 240, false, paint);
        paint.setColor(0xffffffff);
        canvas.drawArc(oval, 150, 240f * progress / max, false, paint);
    }
}
