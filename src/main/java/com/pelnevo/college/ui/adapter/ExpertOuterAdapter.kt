/*
 * Shows each Menu as a heading with its own nested list. convert sets the sortName text and gives
 * the inner RecyclerView a new ExpertInnerAdapter over the menu's list, so the nested rows are
 * rebuilt on every bind of the outer row.
 */
package com.pelnevo.college.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.college.R
import com.pelnevo.college.model.Menu

class ExpertOuterAdapter(var context: Context, data: List<Menu>): BaseQuickAdapter<Menu, BaseViewHolder>(R.layout.college_item_expert_left_outter, data) {
    override fun convert(helper: BaseViewHolder?, item: Menu?) {
        if(null != helper && null != item) {
            val outerName = helper.getView<TextView>(R.id.outerName)
            outerName.text = item.sortName
            val recyclerInner = helper.getView<RecyclerView>(R.id.recyclerInner)
            // The outer row's position is passed to the inner adapter along with the context and
            // the menu's list.
            recyclerInner.adapter = ExpertInnerAdapter(context, item.list, helper.position)
        }
    }

    var onFirstChange: OnFirstChange? = null
    interface OnFirstChange {
        fun onChange(outerIndex: Int)
    }
}
