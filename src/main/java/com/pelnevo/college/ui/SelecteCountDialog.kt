/*
 * Shows a bottom dialog where the user picks a count up to max, with a price label recomputed as
 * count times the unit price on each change. On commit it reads the total back from that label and
 * passes it, with the counter's current number, to onCommitListener.
 */
package com.pelnevo.college.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.pelnevo.college.R
import com.pelnevo.common.utils.CommonUtil
import com.pelnevo.common.widget.BottomDialog
import com.pelnevo.common.widget.CounterView

/**
 * max caps the counter; prices is the unit price that every shown total is built from.
 */
class SelecteCountDialog(context: Context, var max: Int, var prices: Double) : BottomDialog(context) {
    /**
     * While this is null, a click on commit does nothing.
     */
    var onCommitListener: OnCommitListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.college_dialog_selete_count)
        findViewById<CounterView>(R.id.counterView).setMAX(max)
        // Until the counter first changes, the label shows the unit price alone.
        findViewById<TextView>(R.id.price).text = "价格:" + CommonUtil.getBigDecimalStr(prices) + "元"
        findViewById<CounterView>(R.id.counterView).setOnCounterChange(object :CounterView.OnCounterChange {
            override fun onChange(count: Int) {
                findViewById<TextView>(R.id.price).text = "价格:" + CommonUtil.getBigDecimalStr(count * prices) + "元"
            }
        })
        findViewById<TextView>(R.id.commit).setOnClickListener(object:View.OnClickListener {
            override fun onClick(v: View) {
                if (onCommitListener != null) {
                    // strip the "价格:" prefix and the trailing "元" to get the number
                    var str = findViewById<TextView>(R.id.price).text.toString()
                    // Since the price is parsed from the label, it is the last shown total, count
                    // times unit price, not the unit price itself.
                    onCommitListener!!.onCommit(str.substring(3,str.lastIndex).toDouble(), findViewById<CounterView>(R.id.counterView).currentNumber)
                }
            }
        })
    }

    override fun show() {
        super.show()
    }

    interface OnCommitListener {
        fun onCommit(price: Double, num: Int)
    }
}
