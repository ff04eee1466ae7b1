/*
 * Fills shortcut tiles whose list items are drawable resource ids, while each tile's icon, title
 * and destination come from its adapter position, not from the item. A bind sets the item as the
 * image background, clears the Glide icon and title, then loads the icon, title and a routing
 * click listener for that position.
 */
package com.pelnevo.operation.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.operation.R
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils

/**
 * data is a list of drawable resource ids; its size decides how many tiles appear.
 */
class UseAdapter(data: List<Int>) :
        BaseQuickAdapter<Int, BaseViewHolder>(R.layout.operation_item_use, data) {


    override fun convert(helper: BaseViewHolder?, item: Int?) {
        if (helper == null)
            return
        val img = helper.getView<ImageView>(R.id.img)
        val title = helper.getView<TextView>(R.id.title)

        // A null item leaves the background untouched.
        item?.let {
            img.setBackgroundResource(it)
        }

        // Only positions 0 to 2 get an icon, a label and a destination; the icon and label are
        // cleared and listeners set on every bind because rows are recycled.
        Glide.with(img.context).clear(img)
        title.text = ""
        // adapterPosition is read at bind time; positions 0, 1 and 2 map to the chart, vaccine and
        // examination routes, and 3 to 5 receive a listener with an empty body, so a tap there
        // does nothing.
        when (helper.adapterPosition) {
            0 -> {
                Glide.with(img.context)
                        .load(R.drawable.operation_chart_icon)
                        .into(img)
                title.text = "生长曲线"
                helper.itemView.setOnClickListener {
                    RouterUtils.transition(RouterConstant.OPERATION_CHART)
                }
            }
            1 -> {
                Glide.with(img.context)
                        .load(R.drawable.operation_vaccine)
                        .into(img)
                title.text = "疫苗"

                helper.itemView.setOnClickListener {
                    RouterUtils.transition(RouterConstant.OPERATION_VACCINE)
                }
            }
            2 -> {
                Glide.with(img.context)
                        .load(R.drawable.operation_examination)
                        .into(img)
                title.text = "体检"

                helper.itemView.setOnClickListener {
                    RouterUtils.transition(RouterConstant.OPERATION_EXAMINATION)
                }
            }
            3 -> {
                helper.itemView.setOnClickListener {

                }
            }
            4 -> {
                helper.itemView.setOnClickListener {

                }
            }
            5 -> {
                helper.itemView.setOnClickListener {

                }
            }
        }
    }

}
