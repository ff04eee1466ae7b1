/*
 * Custom View that draws the letter array in equal-height cells, top to bottom. It turns a touch's
 * Y position into a cell index and calls the listener only when the index changes during a
 * gesture.
 */
package com.pelnevo.xiyuan_account.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index of letters; touching or sliding over one reports it.
 */
public class LetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private OnTouchingLetterChangedListener listener;
    /**
     * Starts empty, so both drawing and touch handling do nothing until setLetters is called. A
     * null array would fail on the length checks.
     */
    private String[] letters = new String[0];
    /**
     * Index of the letter last reported in this gesture, or -1 when none is; it is reset on
     * release so the same letter can fire again next time.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the text follows the user's font-size setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) return;
        // Cell height is the view height divided by the letter count; for example, 260 px over 26
        // letters gives 10 px per cell.
        float cell = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // The baseline is the cell centre moved down by a third of the text size, which
            // roughly centres the glyphs. With 10 px cells, letter 2 sits at 25 + size/3.
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) return false;
        // The index is the Y fraction times the count, cut to an int; Y = 130 on a 260 px view
        // with 26 letters gives 13. Touches above or below the view give indexes out of range,
        // which the range check ignores.
        int i = (int) (event.getY() / getHeight() * letters.length);
        // Release or cancel clears the choice but reports nothing.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
        } else if (i != chosen && i >= 0 && i < letters.length) {
            chosen = i;
            if (listener != null) listener.onTouchingLetterChanged(letters[i]);
        }
        // Consumes every event once letters exist, so the view keeps receiving the whole gesture.
        return true;
    }
}
