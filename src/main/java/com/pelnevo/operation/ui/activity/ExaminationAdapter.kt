/*
 * Binds ExaminationData rows, showing the name, the date with the age appended, and the status
 * text. Every row click opens the examination alert screen and passes no item data.
 */
package com.pelnevo.operation.ui.activity

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.operation.R
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils

/**
 * 检查提醒
 */
class ExaminationAdapter(data: List<ExaminationData>) :
        BaseQuickAdapter<ExaminationData, BaseViewHolder>(R.layout.operation_item_examination, data) {
    override fun convert(helper: BaseViewHolder?, item: ExaminationData?) {
        helper?.let { n ->
            item?.let { i ->
                var name = n.getView<TextView>(R.id.name)
                name.text = i.name
                var date = n.getView<TextView>(R.id.date)
                // plus joins the strings with no separator. For example, date "05-01" and age "6m"
                // show as "05-016m".
                date.text = i.date.plus(i.age)
                var status = n.getView<TextView>(R.id.status)
                status.text = i.status

                // The route is the same for every row, so which row was tapped is not passed on.
                n.itemView.setOnClickListener { RouterUtils.transition(RouterConstant.OPERATION_EXAMINATION_ALERT) }
            }
        }
    }
}
