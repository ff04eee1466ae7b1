/*
 * Binds search results of the course kind into list rows showing the title, the price with a ￥
 * prefix, the view count and a rounded cover loaded from photoPath with a course placeholder.
 * Tapping a row routes to the class detail screen with the item's articleId.
 */
package com.pelnevo.operation.ui.adapter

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

class SearchCourseAdapter(data: List<Content>?)
    : BaseQuickAdapter<Content, BaseViewHolder>(R.layout.operation_search_course_item_activity_recycler_item_expert_main, data) {

        override fun convert(helper: BaseViewHolder?, item: Content?) {
            // A null item or holder skips the whole binding. For example, a favourablePrice of 99
            // and 120 views show as "￥99" and "120人观看".
            item?.let { item ->
                helper?.run {
                    // 标题
                    getView<TextView>(R.id.title).text = item.title
                    // 价格
                    getView<TextView>(R.id.price).text = "￥${item.favourablePrice}"
                    // 观看
                    getView<TextView>(R.id.counter).text = "${item.views}人观看"
                    // 封面
                    Glide.with(getView<ImageView>(R.id.cover).context)
                            .load(item.photoPath)
                            .apply(RequestOptions().transform(GlideRoundTransform()).placeholder(R.drawable.common_default_course))
                            .into(getView<ImageView>(R.id.cover))
                    // 进入详情
                    itemView.setOnClickListener {
                        // Routes by articleId to the class detail route, not the activity detail
                        // route that SearchActivityAdapter uses.
                        RouterUtils.transition(RouterConstant.COLLEGE_CLASS_DETAIL, item.articleId)
                    }
                }
            }
        }
    }
