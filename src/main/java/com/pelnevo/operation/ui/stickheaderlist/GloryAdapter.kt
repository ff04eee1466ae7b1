/*
 * Binds ScheduleItem rows to a title and a status badge and forwards row taps to one listener. The
 * vaccine flag changes only the badge's wording, not its colour or the layout.
 */
package com.pelnevo.operation.ui.stickheaderlist

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelnevo.operation.R
import com.pelnevo.operation.model.ScheduleItem

/**
 * One row per vaccine (vaccine true) or health exam (false): its title and its status.
 */
class GloryAdapter(private val data: List<ScheduleItem>?, private val vaccine: Boolean) : RecyclerView.Adapter<GloryAdapter.Holder>() {

    interface onItemClickListener {
        fun onItemClick(position: Int)
    }

    private var listener: onItemClickListener? = null

    fun setOnItemClickListener(listener: onItemClickListener) {
        this.listener = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val status: TextView = view.findViewById(R.id.status)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.operation_item_glory, parent, false))

    override fun getItemCount() = data?.size ?: 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A null list gives a count of 0, so no row is bound and the !! is not reached.
        val item = data!![position]
        holder.title.text = item.title
        // Status 0 means not yet done (yellow) and 1 means done (blue); any other value is shown
        // as overdue, 已超时, in grey.
        when (item.status) {
            0 -> {
                holder.status.text = if (vaccine) "未打" else "未体检"
                holder.status.setBackgroundResource(R.drawable.common_status_yellow)
            }
            1 -> {
                holder.status.text = if (vaccine) "已打" else "已体检"
                holder.status.setBackgroundResource(R.drawable.common_status_blue)
            }
            else -> {
                holder.status.text = "已超时"
                holder.status.setBackgroundResource(R.drawable.common_status_gray)
            }
        }
        // adapterPosition is read at tap time, so the listener gets the row's position as it is
        // then, not the one from binding.
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.adapterPosition) }
    }
}
