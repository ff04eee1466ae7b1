/*
 * Binds each shopping cart entry to a row that shows its title, description, price and cover.
 * Tapping the row opens the class detail page for the entry's productId. Each checkbox is kept in
 * step with the entry's isSelected flag, and each change is reported to onSelectedChanged.
 */
package com.pelnevo.college.ui.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.college.R
import com.pelnevo.college.model.ShoppingCartModel
import com.pelnevo.common.utils.CommonUtil
import com.pelnevo.common.utils.ImageLoader
import com.pelnevo.zarouter.RouterConstant
import com.pelnevo.zarouter.RouterUtils

/**
 * 购物车列表适配器
 */
class ShoppingcartAdapter(var context: Context, data: MutableList<ShoppingCartModel>?) : BaseQuickAdapter<ShoppingCartModel, BaseViewHolder>(R.layout.college_item_shoppingcart, data) {
    /**
     * The owner sets this to hear about checkbox changes; when it is null, clicks still update the
     * entry but no one is told.
     */
    var onSelectedChanged: OnSelectedChanged? = null
    var selectedProduct = ArrayList<ShoppingCartModel>()
    override fun convert(helper: BaseViewHolder?, item: ShoppingCartModel?) {
        if (helper==null||item==null){
            return
        }
        var tv_title = helper.getView<TextView>(R.id.title)
        tv_title.text = item?.productName
        var tv_itroduce = helper.getView<TextView>(R.id.description)
        tv_itroduce.text = item?.introduce
        var tv_price = helper.getView<TextView>(R.id.price)
        // The yuan sign is put in front of whatever text CommonUtil.getBigDecimalStr makes of
        // productPrice.
        tv_price.text = "￥" + CommonUtil.getBigDecimalStr(item.productPrice)

        var img = helper.getView<ImageView>(R.id.cover)
        ImageLoader.load(context, item?.productLogo, img, R.drawable.common_default_course)
        helper.itemView.setOnClickListener {
            RouterUtils.transition(RouterConstant.COLLEGE_CLASS_DETAIL,item.productId)
        }
        var checkbox = helper.getView<CheckBox>(R.id.checkbox)
        // The state is read from the model on every bind, so a recycled row never keeps the
        // checkbox state of the entry it showed before.
        checkbox.isChecked = item.isSelected
        checkbox.setOnClickListener {
            // The model is written before the listener runs, so a listener that reads the list
            // already sees the new state.
            item.isSelected=checkbox.isChecked
            onSelectedChanged?.onChanged(helper.position,checkbox.isChecked)
        }
    }

    /**
     * 选中监听
     */
    interface OnSelectedChanged {
        fun onChanged(position: Int, isChecked: Boolean)
    }
}
