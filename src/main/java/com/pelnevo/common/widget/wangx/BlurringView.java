package com.pelnevo.common.widget.wangx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a blurred picture of another view (usually a window behind this one): the view is drawn
 * into a bitmap shrunk by the blur radius and stretched back with filtering.
 */
public class BlurringView extends View {
    private static final int DEFAULT_RADIUS = 8;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private View blurredView;
    private int radius = DEFAULT_RADIUS;
    private Bitmap bitmap;

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** radius below 1 keeps the default. */
    public void setBlurredView(View blurredView, int radius) {
        this.blurredView = blurredView;
        this.radius = radius < 1 ? DEFAULT_RADIUS : radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView == null || blurredView.getWidth() == 0 || blurredView.getHeight() == 0) {
            return;
        }
        int w = Math.max(1, blurredView.getWidth() / radius);
        int h = Math.max(1, blurredView.getHeight() / radius);
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        bitmap.eraseColor(0);
        Canvas small = new Canvas(bitmap);
        small.scale(1f / radius, 1f / radius);
        blurredView.draw(small);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
    }
}
