/*
 * Asks the callback for each row's GroupInfo and opens a gap of one header height above each
 * group's first row. Headers are painted over the list after the rows are drawn.
 */
package com.pelnevo.operation.ui.stickheaderlist

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import com.pelnevo.operation.R

/**
 * Draws each group's title above its first row and keeps the title of the group at the top pinned
 * there, pushed up by the next group's title.
 */
class StickySectionDecoration(context: Context, private val callback: GroupInfoCallback) : RecyclerView.ItemDecoration() {

    interface GroupInfoCallback {
        fun getGroupInfo(position: Int): GroupInfo
    }

    private val density = context.resources.displayMetrics.density
    /**
     * 32 dp; at density 2 this is 64 px.
     */
    private val headerHeight = (32 * density).toInt()
    private val background = Paint().apply { color = ContextCompat.getColor(context, R.color.gray_f5f5f5) }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.gray_333333)
        textSize = 14 * density
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && callback.getGroupInfo(position).isFirstViewInGroup()) {
            outRect.top = headerHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val info = callback.getGroupInfo(position)
            if (i == 0) {
                // The first child holds the pinned header at the top. If that child is the last
                // row of its group, the header's bottom follows the row's bottom once it rises
                // above headerHeight (64 px at density 2); for example, a row bottom of 40 draws
                // the header from -24 to 40.
                val bottom = if (info.isLastViewInGroup()) Math.min(headerHeight, child.bottom) else headerHeight
                drawHeader(c, parent, bottom, info.title)
            } else if (info.isFirstViewInGroup()) {
                drawHeader(c, parent, child.top, info.title)
            }
        }
    }

    private fun drawHeader(c: Canvas, parent: RecyclerView, bottom: Int, title: String) {
        val top = bottom - headerHeight
        c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), bottom.toFloat(), background)
        // Centres the text vertically by its size: with headerHeight 64 and textSize 28, the
        // baseline sits 18 + 4 = 22 px above the bottom.
        c.drawText(title, parent.paddingLeft + 16 * density, bottom - (headerHeight - text.textSize) / 2 - 4, text)
    }
}
