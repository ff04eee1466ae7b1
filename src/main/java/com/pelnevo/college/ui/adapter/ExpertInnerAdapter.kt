/*
 * Binds one inner list of menu entries, each with a name, a rounded picture and a selection
 * indicator, where outerIndex tells which outer list this adapter serves. A tap posts an
 * ExpertChangeTypeEvent with the entry id, outerIndex and row position. It then rewrites every
 * entry's isSelected flag and rebinds all rows, so only the tapped one shows its indicator.
 */
package com.pelnevo.college.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.college.R
import com.pelnevo.college.model.MenuEntry
import com.pelnevo.common.event.ExpertChangeTypeEvent
import com.pelnevo.common.utils.GlideRoundTransform
import org.greenrobot.eventbus.EventBus

class ExpertInnerAdapter(var context: Context, data: List<MenuEntry>, var outerIndex: Int) :
    BaseQuickAdapter<MenuEntry, BaseViewHolder>(R.layout.college_item_expert_inner, data) {

    override fun convert(helper: BaseViewHolder?, item: MenuEntry?) {

        if (helper == null || item == null) {
            return
        }

        val textView = helper.getView<TextView>(R.id.text)
        textView.text = item.sortName

        val indicator = helper.getView<ImageView>(R.id.indicator)

        val img = helper.getView<ImageView>(R.id.img)

        Glide.with(context).load(item.picture)
            .apply(RequestOptions().transform(GlideRoundTransform()))
            .into(img)


        helper.itemView.setOnClickListener {
            // announce the chosen type, then mark only this item as selected
            EventBus.getDefault()
                .post(ExpertChangeTypeEvent(item.id, outerIndex, helper.position))


            // Walks the list by index; tapping row 1 of three leaves the flags false, true, false.
            var xIndex = 0;
            for (x in data) {
                if (helper.position == xIndex) {
                    x.isSelected = true
                } else {
                    x.isSelected = false
                }
                xIndex++
            }
            notifyDataSetChanged()
        }

        // Visibility follows isSelected on every bind, so the flag on the model, not the view,
        // keeps the selection across recycling.
        if (item.isSelected) {
            indicator.visibility = View.VISIBLE
        } else {
            indicator.visibility = View.GONE
        }


    }


}
