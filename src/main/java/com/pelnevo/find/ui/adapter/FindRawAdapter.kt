/*
 * Shows each Sort as a category row with its name, a colour swatch and a nested list of its
 * sub-sorts. Every bind gives that nested list a new FindInnerAdapter over item.list.
 */
package com.pelnevo.find.ui.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.find.R
import com.pelnevo.find.model.Sort

class FindRawAdapter(listData:MutableList<Sort> )
    : BaseQuickAdapter<Sort, BaseViewHolder>(R.layout.find_item_recycler_raw,listData){
    override fun convert(helper: BaseViewHolder?, item: Sort?) {
        if(item!= null && helper !=null) {
            helper.getView<TextView>(R.id.categoryName).text = item.sortName
            // The colour must be hex digits without the '#', so "FF8800" becomes "#FF8800".
            // Color.parseColor throws IllegalArgumentException for any other form.
            helper.getView<View>(R.id.categoryIcon).setBackgroundColor(Color.parseColor("#"+item.colour))
            val recyclerView=helper.getView<RecyclerView>(R.id.recyclerViewInner)
             recyclerView.adapter = FindInnerAdapter(item.list)
        }

    }
}
