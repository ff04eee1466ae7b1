/*
 * Lists subcategories by sortName and, on tap, routes to the category list screen with that
 * subcategory's id and sortName.
 */
package com.pelnevo.college.ui.adapter

import android.content.Context
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.college.R
import com.pelnevo.college.model.CategoryModel
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils

class CategorySecondaryAdapter(var context: Context, data: List<CategoryModel>) :
    BaseQuickAdapter<CategoryModel, BaseViewHolder>(R.layout.college_item_categoty_secondary, data) {


    override fun convert(helper: BaseViewHolder?, item: CategoryModel?) {
        helper?.let { hel ->
            item?.let { it ->
                helper.getView<TextView>(R.id.text).setText(item.sortName)
                // The listener is set on every bind and replaces the one left by the row's
                // previous item, so a recycled row routes with the item it now shows.
                helper.itemView.setOnClickListener {
                    RouterUtils.transition(RouterConstant.COLLEGE_ACTIVITY_CATEGOTY_LIST, item.id, item.sortName)
                }
            }
        }
    }
}
