/*
 * Binds each event card to its title, date range, address, starting price, status badge and
 * rounded cover image, and opens that event's detail screen on tap. A null item or holder leaves
 * the row unbound.
 */
package com.pelnevo.college.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.college.R
import com.pelnevo.college.model.ActivityContent
import com.pelnevo.common.utils.GlideRoundTransform
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils

class CollegeActivityAdapter(data: List<ActivityContent>?) :
    BaseQuickAdapter<ActivityContent?, BaseViewHolder>(
        R.layout.college_item_activity_recycler,
        data
    ) {


    override fun convert(helper: BaseViewHolder?, item: ActivityContent?) {

        if (helper == null || item == null) {
            return
        }

        helper.getView<TextView>(R.id.title).text = item.title

        // Both times are cut to their first ten characters, so each must be non-null and at least
        // ten characters long, or the bind throws.
        helper.getView<TextView>(R.id.time).text =
            "时间: ${item.startTime!!.substring(0, 10)} ~ ${item.endTime!!.substring(0, 10)}"

        helper.getView<TextView>(R.id.location).text =
            "位置: ${item.address}"

        helper.getView<TextView>(R.id.expense).text =
            "费用: ${item.favourablePrice}元起"

        val status = helper.getView<ImageView>(R.id.status)//状态 0是进行中 1是结束
        // TextUtils.equals accepts a null activitiesType, and values other than "1" and "0" set no
        // badge at all.
        if (TextUtils.equals(item.activitiesType, "1")) {
            status.setImageResource(com.pelnevo.common.R.drawable.common_activity_status_finished)
        } else if (TextUtils.equals(item.activitiesType, "0")) {
            status.setImageResource(com.pelnevo.common.R.drawable.common_activity_status_inprogress)
        }

        val imgCover = helper.getView<ImageView>(R.id.imgCover)
        // Loads through the image view's own context, rounds the corners and shows the default
        // activity drawable until the photo arrives.
        Glide.with(imgCover.context)
            .load(item.photo)
            .apply(
                RequestOptions()
                    .transform(GlideRoundTransform())
                    .placeholder(R.drawable.common_default_activity)
            )
            .into(imgCover)


        helper.itemView.setOnClickListener {
            // The detail screen receives only the event id.
            RouterUtils.transition(
                RouterConstant.COLLEGE_ACTIVITY_ACTIVITY_DETAIL,
                item.id
            )
        }

    }
}
