/*
 * Binds course Content rows into a list item showing the title, discounted price, view count,
 * description and a rounded cover image. Tapping a row opens the course detail route with the
 * item's id. BaseQuickAdapter calls convert for each bound row, so every view is rewritten on each
 * bind.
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

class ExpertMainRightAdapter(data: List<Content>?) : BaseQuickAdapter<Content, BaseViewHolder>(R.layout.college_item_expert_main, data) {
    override fun convert(helper: BaseViewHolder?, item: Content?) {
        if (helper != null && item != null) {
            val title = helper.getView<TextView>(R.id.title)
            title.text = item.title
            val price = helper.getView<TextView>(R.id.price)
            // The price is the yuan sign joined to favourablePrice's string form with no
            // formatting, so 99 shows as ￥99.
            price.text = "￥" + item.favourablePrice
            val counter = helper.getView<TextView>(R.id.counter)
            counter.text = item.views.toString() + "人观看"
            val description = helper.getView<TextView>(R.id.description)
            description.text = item.courseDescription
            val cover = helper.getView<ImageView>(R.id.cover)
            // Unlike the other course adapters here, no placeholder drawable is given for the
            // cover request.
            Glide.with(cover.context)
                    .load(item.photoPath)
                    .apply(RequestOptions().transform(GlideRoundTransform()))
                    .into(cover)

            helper.itemView.setOnClickListener { RouterUtils.transition(RouterConstant.COLLEGE_CLASS_DETAIL, item.id) }
        }
    }
}
