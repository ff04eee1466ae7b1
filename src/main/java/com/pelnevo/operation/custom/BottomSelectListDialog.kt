/*
 * Shows a bottom dialog that lists QuestionType items in a RecyclerView and reports the tapped
 * item to an OnDialogItemSelected callback. The click lambda reads the callback field at tap time,
 * so it can be set before or after show, and taps do nothing while it is null.
 */
package com.pelnevo.operation.custom

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import com.pelnevo.common.widget.BottomDialog
import com.pelnevo.operation.R
import com.pelnevo.operation.model.QuestionType
import com.pelnevo.operation.ui.adapter.BottomSelectedListAdapter

class BottomSelectListDialog(context: Context, var data: List<QuestionType>) : BottomDialog(context) {
    var onDialogItemSelected: OnDialogItemSelected? = null

    public fun setDialogSelected(onDialogItemSelected: OnDialogItemSelected) {
        this.onDialogItemSelected = onDialogItemSelected
    }

    interface OnDialogItemSelected {
        fun onSelected(questionTypeObject: QuestionType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.operation_dialog_select_list_ask)
        // The adapter gets the same list as data, so a click position indexes data directly;
        // reassigning data after onCreate would break that match.
        val adapter = BottomSelectedListAdapter(data)
        adapter.setOnItemClickListener { _, _, position ->
            if (null != onDialogItemSelected) {
                onDialogItemSelected?.onSelected(data[position])
            }
        }
        // The layout must contain a RecyclerView with id recyclerView, otherwise the adapter
        // assignment fails on null.
        val listView = findViewById<RecyclerView>(R.id.recyclerView)
        listView.adapter = adapter
    }

    override fun show() {
        super.show()
    }
}
