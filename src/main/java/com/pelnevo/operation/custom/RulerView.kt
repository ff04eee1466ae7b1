/*
 * Works in tenths: one tick is 0.1 and is 8 dp wide. A drag changes the value by whole ticks and
 * calls the listener; setDefualtValues sets the value without calling it; onDraw centres the
 * current tick.
 */
package com.pelnevo.operation.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.pelnevo.operation.R

/**
 * A horizontal scale from 0 to 200 in steps of 0.1 that the user drags; the value under the centre
 * line is reported on every step.
 */
class RulerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var currentValue: Double = 0.0
        private set
    private var listener: ((Double) -> Unit)? = null
    private val density = resources.displayMetrics.density
    private val tickSpace = 8 * density
    private var lastX = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = density
        textSize = 10 * density
        textAlign = Paint.Align.CENTER
    }

    fun setDefualtValues(value: Float) {
        // Clamps to 0..200 and rounds to tenths; 36.57 gives 366 tenths, so 36.6.
        currentValue = Math.round(value.coerceIn(0f, MAX) * 10) / 10.0
        invalidate()
    }

    fun setOnValueChangeListener(listener: (Double) -> Unit) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> lastX = event.x
            MotionEvent.ACTION_MOVE -> {
                // A finger moving left gives positive steps and a larger value. At density 2 a
                // tick is 16 px, so moving from lastX 100 to x 60 is 40/16 = 2.5, which rounds to
                // 3.
                val steps = Math.round((lastX - event.x) / tickSpace)
                if (steps != 0) {
                    // Only the pixels used up are taken off lastX (48 here, leaving 52), so the
                    // leftover 8 px counts toward the next step.
                    lastX -= steps * tickSpace
                    val value = Math.round((currentValue * 10 + steps).coerceIn(0.0, MAX * 10.0)) / 10.0
                    if (value != currentValue) {
                        currentValue = value
                        listener?.invoke(value)
                        invalidate()
                    }
                }
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val centre = width / 2f
        val current = Math.round(currentValue * 10).toInt()
        paint.color = ContextCompat.getColor(context, R.color.gray_999999)
        // Enough ticks to cover half the width, plus one. A width of 720 px at density 2 gives
        // 360/16 = 22, so 23 ticks are drawn on each side.
        val half = (centre / tickSpace).toInt() + 1
        for (tick in current - half..current + half) {
            if (tick < 0 || tick > MAX * 10) continue
            val x = centre + (tick - current) * tickSpace
            val length = if (tick % 10 == 0) height / 2f else height / 4f
            canvas.drawLine(x, 0f, x, length, paint)
            if (tick % 10 == 0) canvas.drawText((tick / 10).toString(), x, height - 4 * density, paint)
        }
        paint.color = ContextCompat.getColor(context, R.color.yellow_ffa923)
        paint.strokeWidth = 2 * density
        canvas.drawLine(centre, 0f, centre, height * 0.6f, paint)
        // The paint is shared, so the tick stroke width is restored for the next draw.
        paint.strokeWidth = density
    }

    companion object {
        private const val MAX = 200f
    }
}
