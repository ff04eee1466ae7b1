/*
 * Binds CourseInfo rows as a title plus a rounded cover. Tapping a row routes to the course detail
 * page with the item's id.
 */
package com.pelnevo.college.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.college.R
import com.pelnevo.college.api.CourseInfo
import com.pelnevo.common.utils.GlideRoundTransform
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils

class ExpertRecommentAdapter(data: List<CourseInfo>) : BaseQuickAdapter<CourseInfo, BaseViewHolder>(R.layout.college_item_recycler_expert_recommend, data) {
    override fun convert(helper: BaseViewHolder?, item: CourseInfo?) {
        if (helper != null && item != null) {
            val title = helper.getView<TextView>(R.id.title)
            title.text = item.title
            val cover = helper.getView<ImageView>(R.id.cover)
            // The request is tied to the view's context. The default course drawable is set as the
            // placeholder while photoPath loads, and the rounding comes from GlideRoundTransform.
            Glide.with(cover.context)
                    .load(item.photoPath)
                    .apply(RequestOptions().transform(GlideRoundTransform())
                            .placeholder(R.drawable.common_default_course))
                    .into(cover)
            // The listener is replaced on every bind, so a recycled row opens the item it
            // currently shows.
            helper.itemView.setOnClickListener { RouterUtils.transition(RouterConstant.COLLEGE_CLASS_DETAIL, item.id) }
        }
    }
}
