/*
 * Binds each map in the list to one row of find_item_recycler_details, copying its "title" value
 * to the title view and its "content" value to the description view.
 */
package com.pelnevo.find.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.find.R

class DetailRecyclerAdapter(data:MutableList<Map<String,String>>):BaseQuickAdapter<Map<String,String>,BaseViewHolder>(R.layout.find_item_recycler_details,data){
    override fun convert(helper: BaseViewHolder?, item: Map<String,String>?) {
        helper?.run {
            // A null item leaves the row with whatever text it held before.
            item?.run {
                helper.getView<TextView>(R.id.title).text = item["title"]
                helper.getView<TextView>(R.id.description).text = item["content"]
            }
        }
    }
}
