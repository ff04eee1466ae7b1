/*
 * Draws a horizontal ruler shifted so the measured height sits under a fixed centre line. Ticks
 * fall every centimetre, 8dp apart, with longer ticks at each 5 and 10 and a number every 10. The
 * value and its status text appear near the bottom, and setProgress stores the value and redraws.
 */
package com.pelnevo.xiyuan_baby.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelnevo.xiyuan_baby.ui.fragment.BabyMeasureFragment;

/**
 * A height ruler in centimetres with a marker at the measured height and its status.
 */
public class ScaleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private String status;

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param progress height in tenths of a centimetre */
    public void setProgress(int progress, String status) {
        this.progress = progress;
        this.status = status;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float unit = density * 8;
        float centre = getWidth() / 2f;
        paint.setTextSize(12 * density);
        paint.setColor(0xff999999);
        // Finds the first centimetre worth drawing: the whole centimetres of progress, minus how
        // many centimetres fit in half the width, minus one spare. For example, width 320 px at
        // density 2 (unit 16) with progress 755 gives 75 - 10 - 1 = 64.
        int first = (int) (progress / 10 - centre / unit) - 1;
        for (int cm = Math.max(0, first); cm * unit <= progress / 10f * unit + centre; cm++) {
            // Places each tick by its distance from the measured value, so with progress 755 and
            // centre 160, cm 75 lands at 160 - 0.5 * 16 = 152.
            float x = centre + (cm - progress / 10f) * unit;
            float len = cm % 10 == 0 ? unit * 3 : cm % 5 == 0 ? unit * 2 : unit;
            canvas.drawLine(x, 0, x, len, paint);
            if (cm % 10 == 0) {
                canvas.drawText(String.valueOf(cm), x, unit * 5, paint);
            }
        }
        paint.setColor(0xff559ee9);
        canvas.drawLine(centre, 0, centre, getHeight(), paint);
        if (status != null) {
            // The text starts at the centre line, for example "75.5cm " followed by whatever
            // getStatus returns for the status.
            canvas.drawText(progress / 10f + "cm " + BabyMeasureFragment.getStatus(status), centre, getHeight() - unit, paint);
        }
    }
}
