/*
 * Supplies a spinner or list with one plain text row per ServiceProviderModel, showing its
 * serviceName.
 */
package com.pelnevo.college.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.pelnevo.college.model.ServiceProviderModel

class ActivitySpinnerAdapter(var context: Context, var data:List<ServiceProviderModel>): BaseAdapter() {

    var onSpinnerClick:OnSpinnerClick ?= null

    /**
     * Inflates a new android.R.layout.simple_list_item_1 row on every call without using
     * convertView, then puts the service name for this position into its text1 view.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var inflater: LayoutInflater = context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var row: View = inflater.inflate(android.R.layout.simple_list_item_1, null, false)

        row.findViewById<TextView>(android.R.id.text1).text = data[position].serviceName

        return row
    }


    override fun getItem(position: Int): Any {
        return data[position]
    }

    /**
     * The ID is the position itself, so an item's ID changes if data is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return data.size
    }

    interface OnSpinnerClick {
        fun onClick()
    }
}
