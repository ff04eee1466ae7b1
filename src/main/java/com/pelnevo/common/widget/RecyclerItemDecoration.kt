/*
 * Reserves height pixels below every row and paints a flat light rectangle into that gap for each
 * attached child.
 */
package com.pelnevo.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A divider line below each row: it starts leftInset pixels from the left and is height pixels high.
 */
class RecyclerItemDecoration(context: Context, private val leftInset: Int, private val height: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = Color.parseColor("#EEEEEE") }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom offset is set, so the gap lies right under each row, where onDraw fills
        // it.
        outRect.set(0, 0, 0, height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom.toFloat()
            // The line runs from the left padding plus leftInset to the edge of the right padding.
            c.drawRect((parent.paddingLeft + leftInset).toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }
}
