/*
 * Lists shopping cart entries on the payment screen with the product name, price and logo.
 */
package com.pelnevo.college.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.college.R
import com.pelnevo.college.model.ShoppingCartModel
import com.pelnevo.common.utils.ImageLoader

class PayCoinAdapter(data: List<ShoppingCartModel>) : BaseQuickAdapter<ShoppingCartModel, BaseViewHolder>(R.layout.college_item_pay_coin, data) {
    override fun convert(helper: BaseViewHolder?, item: ShoppingCartModel?) {
        if (helper != null && item != null) {
            helper.getView<TextView>(R.id.title).text = item.productName
            // The price is the yuan sign followed by productPrice, so 25 shows as ￥25.
            helper.getView<TextView>(R.id.price).text = "￥" + item.productPrice

            // Inside run, this is the cover ImageView and context is that view's context.
            // ImageLoader receives the productLogo value together with the default course
            // drawable.
            helper.getView<ImageView>(R.id.cover).run {
                ImageLoader.load(context, item.productLogo, this, R.drawable.common_default_course)
            }
        }
    }
}
