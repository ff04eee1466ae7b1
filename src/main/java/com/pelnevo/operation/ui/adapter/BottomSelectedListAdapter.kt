/*
 * Binds each QuestionType's typeName into the name TextView of a list row, and skips binding when
 * the holder or the item is null.
 */
package com.pelnevo.operation.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.operation.R
import com.pelnevo.operation.model.QuestionType

class BottomSelectedListAdapter(data: List<QuestionType>?)
    : BaseQuickAdapter<QuestionType, BaseViewHolder>(R.layout.operation_item_bottom_seleted, data) {


    override fun convert(helper: BaseViewHolder?, item: QuestionType?) {
        if (helper != null && item != null) {
            val name = helper.getView<TextView>(R.id.name)
            name.text=item.typeName
        }
    }

}
