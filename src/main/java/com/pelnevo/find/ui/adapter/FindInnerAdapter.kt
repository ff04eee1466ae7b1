/*
 * Shows each SubSort as a row with its sortName and a picture loaded by Glide. Tapping a row opens
 * the FIND_LIST_ACTIVITY route with that item's id.
 */
package com.pelnevo.find.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.find.R
import com.pelnevo.find.model.SubSort
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils

class FindInnerAdapter(data:MutableList<SubSort>?):
    BaseQuickAdapter<SubSort, BaseViewHolder>(R.layout.find_item_recycler_inner, data){
        override fun convert(helper: BaseViewHolder?, item: SubSort?) {
            if(item!=null && helper !=null){
                helper.getView<TextView>(R.id.Xname).text=item.sortName
                val imageView=helper.getView<ImageView>(R.id.Xicon)
                Glide.with(imageView.context).load(item.picture).into(imageView)
                // The listener is set again on every bind, so a recycled row routes with the id of
                // the item it now shows.
                helper.itemView.setOnClickListener {
                    RouterUtils.transition(RouterConstant.FIND_LIST_ACTIVITY,item.id)
                }
            }
        }
}
