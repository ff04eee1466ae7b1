/*
 * Binds category list entries to cards that show a title, a date, a view count and a rounded cover
 * image. A tap opens the encyclopedia detail screen for that entry and passes its id.
 */
package com.pelnevo.college.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.college.R
import com.pelnevo.college.model.CategoryListModel
import com.pelnevo.common.utils.GlideRoundTransform
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils

class CategoryListAdapter(data: List<CategoryListModel>?) :
    BaseQuickAdapter<CategoryListModel, BaseViewHolder>(
        R.layout.college_item_recycler_category_list,
        data
    ) {

    override fun convert(helper: BaseViewHolder?, item: CategoryListModel?) {
        helper?.let { hel ->
            item?.let {
                helper.getView<TextView>(R.id.title).text = item.title
                // Keeps only the first 10 characters of updateTime, so the value must be at least
                // that long or substring throws.
                helper.getView<TextView>(R.id.date).text = item.updateTime.substring(0, 10)
                helper.getView<TextView>(R.id.tv_Views).text = item.libraryCount.toString()

                val imageView = helper.getView<ImageView>(R.id.cover)
                Glide.with(imageView.context).load(item.picture)
                    .apply(RequestOptions().transform(GlideRoundTransform()).placeholder(R.drawable.common_default_ency))
                    .into(imageView)

                // The tap adds one to libraryCount on the model and redraws only this row, so the
                // count shown rises before navigation starts, for example from 41 to 42.
                helper.itemView.setOnClickListener {
                    item.libraryCount = item.libraryCount + 1
                    notifyItemChanged(helper.adapterPosition)
                    RouterUtils.transition(RouterConstant.COLLEGE_ENCYCLOPIDEC_DETAIL_ACTIVITY, item.id)

                }

            }
        }
    }
}
