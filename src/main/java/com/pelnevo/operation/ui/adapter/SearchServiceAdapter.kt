/*
 * Binds Content search results to service list rows: a title, a date cut from createTime, and a
 * rounded Glide cover with the service placeholder; a tap routes to FIND_DETAILS_ACTIVITY with the
 * item's article id.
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

class SearchServiceAdapter(data: List<Content>?) :
        BaseQuickAdapter<Content, BaseViewHolder>(R.layout.operation_search_item_recycler_search, data) {


    override fun convert(helper: BaseViewHolder?, item: Content?) {
        if (helper == null || item == null)
            return
        // Skipped when createTime is null or empty, since TextUtils.isEmpty covers both;
        // substring(0,10) keeps the first ten characters.
        if (!TextUtils.isEmpty(item.createTime)) {
            // only the date part of the creation time is shown
            helper.getView<TextView>(R.id.date).text = item.createTime.substring(0,10)
        }
        helper.getView<TextView>(R.id.title).text = item.title
        // The placeholder shows until Glide finishes loading picture; GlideRoundTransform is
        // applied to the loaded image.
        helper.getView<ImageView>(R.id.cover).also {
            Glide.with(it.context)
                    .load(item.picture)
                    .apply(RequestOptions()
                            .transform(GlideRoundTransform())
                            .placeholder(R.drawable.common_default_service))
                    .into(it)
        }


        helper.itemView.setOnClickListener {
            RouterUtils.transition(RouterConstant.FIND_DETAILS_ACTIVITY, item.articleId)
        }

    }

}
