/*
 * Binds each entry to a drawable from the app's resources and a title, with no network loading and
 * no click handling.
 */
package com.pelnevo.college.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.college.R
import com.pelnevo.college.model.CollegeExpertEncyclopedicRecyclerLeftModel

class CollegeExpertLfetAdapter(
    private val context: Context,
    data: List<CollegeExpertEncyclopedicRecyclerLeftModel>
) :
    BaseQuickAdapter<CollegeExpertEncyclopedicRecyclerLeftModel?, BaseViewHolder>(
        R.layout.college_item_expert_left_inner,
        data
    ) {


    override fun convert(helper: BaseViewHolder?, item: CollegeExpertEncyclopedicRecyclerLeftModel?) {

        if (helper == null || item == null) {
            return
        }

        val textView = helper.getView<TextView>(R.id.tvDescription)
        val img = helper.getView<ImageView>(R.id.img)
        // resourceId is passed straight to setImageResource, so it must be a valid drawable id.
        img.setImageResource(item.resourceId)
        textView.text = item.title
    }


}
