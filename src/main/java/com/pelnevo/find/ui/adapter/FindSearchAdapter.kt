/*
 * Lists search results, one row per item, each showing the date part of createTime with the view
 * count, the title, and a rounded cover image with a placeholder. Tapping a row adds one to that
 * item's count held in the list, redraws the row and opens the details route with the item id.
 */
package com.pelnevo.find.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.common.utils.GlideRoundTransform
import com.pelnevo.find.R
import com.pelnevo.find.model.FindModuleListModel
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils

class FindSearchAdapter(data:List<FindModuleListModel>):
    BaseQuickAdapter<FindModuleListModel,BaseViewHolder>(R.layout.find_item_recycler_search,data){
    override fun convert(helper: BaseViewHolder?, item: FindModuleListModel?) {
        if(helper!=null && item!=null){
            // Keeps only the first ten characters of createTime as the date part. The !! and
            // substring throw if createTime is null or shorter than ten characters.
            helper.getView<TextView>(R.id.date).text = item.createTime!!.substring(0,10)+"     "+item.searchCount+"人浏览"
            helper.getView<TextView>(R.id.title).text = item.title

            with(helper.getView<ImageView>(R.id.cover)){
                Glide.with(this.context).load(item.picture).apply(
                    RequestOptions().transform(GlideRoundTransform())
                        .placeholder(R.drawable.common_default_service)).into(this)
            }

            helper.itemView.setOnClickListener {
                // notifyItemChanged rebinds this row, so the raised count shows at once. Only the
                // in-memory item is changed.
                item.searchCount++
                notifyItemChanged(helper.adapterPosition)
                RouterUtils.transition(RouterConstant.FIND_DETAILS_ACTIVITY,item.id)
            }
        }
    }
}
