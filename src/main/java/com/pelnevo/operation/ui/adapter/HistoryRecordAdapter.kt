/*
 * Renders a list of growth measurement records, with each row showing its date, a value with a
 * unit and a coloured status label. The unit depends on the type passed in, which is matched
 * against ChartActivity's height, weight and head constants. getStatus maps the record's status
 * code to a text label and a background drawable and writes both straight onto the row's status
 * view.
 */
package com.pelnevo.operation.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.operation.R
import com.pelnevo.operation.model.HistoryRecordModel
import com.pelnevo.operation.ui.activity.ChartActivity

class HistoryRecordAdapter(var type:Int, data: List<HistoryRecordModel>) : BaseQuickAdapter<HistoryRecordModel, BaseViewHolder>(R.layout.operation_item_history_record, data) {

    override fun convert(helper: BaseViewHolder?, item: HistoryRecordModel?) {
        if (helper != null && item != null) {
            val recordDate = helper.getView<TextView>(R.id.date)
            // Keeps only the first 10 characters of createTime, the date part, so createTime must
            // be at least that long.
            recordDate.text = item.createTime.substring(0,10)
            val recordValue = helper.getView<TextView>(R.id.value)
            // For example, a value of 7.5 with the weight type shows as "7.5斤".
            recordValue.text = item.value.toString() + getUnitName()
            val status = helper.getView<TextView>(R.id.status)
            getStatus(item.status,status)
        }
    }

    /**
     * Height and head both use "厘米"; any other type gives an empty unit, so the bare number is
     * shown.
     */
    fun getUnitName() : String {
        var result = ""
        when (type) {
            ChartActivity.TYPE_HEIGHT->result = "厘米"
            ChartActivity.TYPE_WEIGHT->result = "斤"
            ChartActivity.TYPE_HEAD->result = "厘米"
        }
        return result
    }

    /**
     * Codes "1" to "7" map to a label and colour: 1 is green, 2 and 3 are yellow, 4 and 5 are
     * orange, and 6 and 7 are both red "异常". Any other code returns "" and leaves the view
     * unchanged, and convert ignores the returned string.
     */
    fun getStatus(phase: String, status: TextView) : String{
        var result = ""
        when (phase) {
            "1" -> {
                result = "正常"
                status.setBackgroundResource(com.pelnevo.common.R.drawable.common_history_status_green)
                status.text = "正常"
            }
            "2" -> {
                result = "偏高"
                status.setBackgroundResource(com.pelnevo.common.R.drawable.common_history_status_yellow)
                status.text = "偏高"
            }
            "3" -> {
                result = "偏低"
                status.setBackgroundResource(com.pelnevo.common.R.drawable.common_history_status_yellow)
                status.text = "偏低"
            }
            "4" -> {
                result = "高"
                status.setBackgroundResource(com.pelnevo.common.R.drawable.common_history_status_orange)
                status.text = "高"
            }
            "5" -> {
                result = "低"
                status.setBackgroundResource(com.pelnevo.common.R.drawable.common_history_status_orange)
                status.text = "低"
            }
            "6" -> {
                result = "异常"
                status.setBackgroundResource(com.pelnevo.common.R.drawable.common_history_status_red)
                status.text = "异常"
            }
            "7" -> {
                result = "异常"
                status.setBackgroundResource(com.pelnevo.common.R.drawable.common_history_status_red)
                status.text = "异常"
            }
        }

        return result
    }

}
