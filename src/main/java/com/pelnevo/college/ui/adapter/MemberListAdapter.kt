/*
 * Lists membership levels as tappable cards that alternate between two mirrored styles by row
 * position. Each card shows the level name and a monthly price and opens the member details route
 * with the level id. Because rows are recycled, both branches of convert set the background and
 * every gravity, so no style carries over from an earlier bind.
 */
package com.pelnevo.college.ui.adapter

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.college.R
import com.pelnevo.college.model.MemberLevelModel
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils

class MemberListAdapter(data: List<MemberLevelModel>) : BaseQuickAdapter<MemberLevelModel, BaseViewHolder>(R.layout.college_item_recycler_member_list, data) {
    override fun convert(helper: BaseViewHolder?, item: MemberLevelModel?) {
        if (item != null && helper != null) {
            val price = helper.getView<TextView>(R.id.price)
            val title = helper.getView<TextView>(R.id.title)
            // Only odd positions (1, 3, 5…) get the mirrored style: the second background, text
            // pushed to the end and the icon to the left. Even rows get the layout's own values
            // back, as a reused row may carry the mirrored ones.
            if (helper.position % 2 == 1) {
                val back = helper.getView<FrameLayout>(R.id.backRl)
                back.setBackgroundResource(R.drawable.common_vip_bg_2)
                // These casts assume price and title sit in a LinearLayout, and textLl and vipIcon
                // in a FrameLayout. Moving any of them to another parent type throws
                // ClassCastException here.
                val priceGravity = (price.layoutParams as LinearLayout.LayoutParams)
                priceGravity.gravity = Gravity.END
                val titleGravity = (title.layoutParams as LinearLayout.LayoutParams)
                titleGravity.gravity = Gravity.END
                val textLl = helper.getView<LinearLayout>(R.id.textLl)
                val textLlLayoutParams = (textLl.layoutParams as FrameLayout.LayoutParams)
                textLlLayoutParams.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                val vipIcon = helper.getView<ImageView>(R.id.vipIcon)
                val vipIconLayoutParams = (vipIcon.layoutParams as FrameLayout.LayoutParams)
                vipIconLayoutParams.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            } else {
                // The four settings here match the four in the odd branch one for one. Any new
                // style setting added there needs its matching reset here.
                helper.getView<FrameLayout>(R.id.backRl).setBackgroundResource(R.drawable.college_vip_bg)
                (price.layoutParams as LinearLayout.LayoutParams).gravity = -1
                (title.layoutParams as LinearLayout.LayoutParams).gravity = -1
                (helper.getView<LinearLayout>(R.id.textLl).layoutParams as FrameLayout.LayoutParams).gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                (helper.getView<ImageView>(R.id.vipIcon).layoutParams as FrameLayout.LayoutParams).gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            }
            // The price reads as the yuan sign, levelPrice and a per-month suffix, so a levelPrice
            // of 30 gives ￥30/月.
            price.text = "￥" + item.levelPrice + "/月"
            title.text = item.levelName

            // The whole card is the click target. The listener captures this item, so a recycled
            // card routes with the id it currently shows.
            helper.itemView.setOnClickListener {
                RouterUtils.transition(RouterConstant.COLLEGE_ACTIVITY_MEMBER_DETAILS, item.id)
            }
        }
    }
}
