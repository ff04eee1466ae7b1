/*
 * Binds search results of the activity kind into list rows showing the title, the start and end
 * dates, the place, the starting price, a state badge and a rounded cover image loaded with Glide.
 * Tapping a row opens the activity detail screen through RouterUtils, with the item's articleId.
 */
package com.pelnevo.operation.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.common.utils.GlideRoundTransform
import com.pelnevo.operation.R
import com.pelnevo.operation.model.Content
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils

class SearchActivityAdapter(data: List<Content>?) :
    BaseQuickAdapter<Content, BaseViewHolder>(R.layout.operation_search_item_activity_recycler, data) {

    override fun convert(helper: BaseViewHolder?, item: Content?) {
        // Nothing is bound when either the item or the holder is null. The time line cuts both
        // startTime and endTime to their first 10 characters, so each must be at least that long.
        item?.let { item ->
            helper?.run {
                // 标题
                getView<TextView>(R.id.title).text = item.title
                // 时间
                getView<TextView>(R.id.time).text = "时间: ${item.startTime.substring(0, 10)} ~ ${item.endTime.substring(0, 10)}"
                // 地点
                getView<TextView>(R.id.location).text = "位置: ${item.address}"
                // 费用
                getView<TextView>(R.id.expense).text = "费用: ${item.favourablePrice}元起"
                // 状态
                val status = getView<ImageView>(R.id.status)
                // "0" shows the finished badge and "1" shows the in-progress badge; any other
                // state leaves whatever image the ImageView already holds.
                if (TextUtils.equals(item.activitiesState, "0")) {
                    status.setImageResource(com.pelnevo.common.R.drawable.common_activity_status_finished)
                } else if (TextUtils.equals(item.activitiesState, "1")) {
                    status.setImageResource(com.pelnevo.common.R.drawable.common_activity_status_inprogress)
                }
                // 封面
                Glide.with(getView<ImageView>(R.id.imgCover).context)
                    .load(item.photo)
                    .apply(RequestOptions().transform(GlideRoundTransform()).placeholder(R.drawable.common_default_activity))
                    .into(getView<ImageView>(R.id.imgCover))
                // 进入详情
                itemView.setOnClickListener {
                    // The click handler captures this row's item, so a recycled row is rebound
                    // with its new item on the next convert.
                    RouterUtils.transition(RouterConstant.COLLEGE_ACTIVITY_ACTIVITY_DETAIL, item.articleId)
                }
            }
        }
    }
}
