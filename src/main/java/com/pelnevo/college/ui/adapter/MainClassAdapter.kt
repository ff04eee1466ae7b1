/*
 * Binds Content rows for the main class list: title, price, view count and a rounded cover with
 * the default course placeholder. Tapping a row opens the course detail route with the item id. It
 * matches ExpertMainRightAdapter except that it shows no description and sets a placeholder.
 */
package com.pelnevo.college.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.college.R
import com.pelnevo.college.model.Content
import com.pelnevo.common.utils.GlideRoundTransform
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils

class MainClassAdapter(data: List<Content>): BaseQuickAdapter<Content, BaseViewHolder>(R.layout.college_item_recycler_main_class, data) {
    override fun convert(helper: BaseViewHolder?, item: Content?) {
        // If helper or item is null, the row's views are left as they were.
        if(null != helper && null != item) {
            val title = helper.getView<TextView>(R.id.title)
            title.text = item.title
            val price = helper.getView<TextView>(R.id.price)
            price.text = "￥" + item.favourablePrice
            val counter = helper.getView<TextView>(R.id.counter)
            // views is turned into text and followed by a fixed suffix, so 120 views shows as 120
            // followed by that suffix.
            counter.text = item.views.toString() + "人观看"
            val cover = helper.getView<ImageView>(R.id.cover)
            Glide.with(cover.context)
                    .load(item.photoPath)
                    .apply(RequestOptions().transform(GlideRoundTransform())
                            .placeholder(R.drawable.common_default_course))
                    .into(cover)
            // The click closure captures this bind's item, so reused rows route with their current
            // id.
            helper.itemView.setOnClickListener { RouterUtils.transition(RouterConstant.COLLEGE_CLASS_DETAIL, item.id) }
        }
    }
}
