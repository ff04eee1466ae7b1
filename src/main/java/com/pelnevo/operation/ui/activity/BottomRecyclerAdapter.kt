/*
 * Binds each Expert into one row: a circular avatar loaded with Glide, the name, the territorial
 * text, and a click handler that opens the expert detail screen with that expert's id.
 * BaseQuickAdapter calls convert for every row as it is bound or rebound.
 */
package com.pelnevo.operation.ui.activity

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.operation.R
import com.pelnevo.operation.model.Expert
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils

/**
 * 保健专家列表适配器
 */
class BottomRecyclerAdapter(data: List<Expert>) :
        BaseQuickAdapter<Expert, BaseViewHolder>(R.layout.operation_item_expert_recycler, data) {
    override fun convert(helper: BaseViewHolder?, item: Expert?) {
        // A null holder or item leaves the row untouched.
        helper?.let { n ->
            item?.let { i ->
                val img = n.getView<ImageView>(R.id.cover)
                // circleCropTransform crops the avatar to a circle. The placeholder stays visible
                // until the picture loads.
                val options = RequestOptions.circleCropTransform().placeholder(R.drawable.common_icon_expert_avatar)
                options.placeholder(R.drawable.common_icon_expert_avatar)
                Glide.with(img.context).load(i.picture).apply(options).into(img)
                val name = n.getView<TextView>(R.id.tv_Name)
                name.text = i.expertName
                val tv_City = n.getView<TextView>(R.id.tv_City)
                tv_City.text = i.territorial
                // Each bind replaces the click listener, so a recycled row always routes with the
                // id of its current item.
                n.itemView.setOnClickListener { RouterUtils.transition(RouterConstant.OPERATION_EXPERT_DETAIL, i.id) }
            }
        }
    }
}
