/*
 * Binds Content search results to list rows: each row shows the title, creation date and a
 * Glide-loaded cover with rounded corners, and a tap routes to the encyclopedia detail screen with
 * the item's article id.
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

class SearchEncyAdapter(data: List<Content>?) :
        BaseQuickAdapter<Content, BaseViewHolder>(R.layout.operation_search_ency_item_recycler_category_list, data) {


    override fun convert(helper: BaseViewHolder?, item: Content?) {
        // Either null leaves the row's views as they were from an earlier bind.
        if (helper == null || item == null)
            return
        helper.getView<TextView>(R.id.title).text = item.title
        helper.getView<TextView>(R.id.date).text = item.createdDate

        helper.getView<ImageView>(R.id.cover).also {
            Glide.with(it.context)
                    .load(item.picture)
                    .apply(RequestOptions()
                            .transform(GlideRoundTransform())
                            .placeholder(R.drawable.common_default_ency))
                    .into(it)
        }

        // Set again on every bind so a recycled row routes with its current item's article id.
        helper.itemView.setOnClickListener {
            RouterUtils.transition(RouterConstant.COLLEGE_ENCYCLOPIDEC_DETAIL_ACTIVITY, item.articleId)
        }

    }

}
