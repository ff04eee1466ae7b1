/*
 * Shows first-level categories as rows with a name, a picture and a selection indicator, and fills
 * a second RecyclerView with the subcategories of the selected category. A click moves the
 * isSelected flag to the clicked row and redraws the list. getSecondaryCategoty then asks
 * CategoryApi, through HttpManager, for that category's children. The reply replaces
 * secondaryRecycler's adapter with a CategorySecondaryAdapter. Selection state is kept on the
 * CategoryModel objects themselves, so it survives rebinding.
 */
package com.pelnevo.college.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.college.R
import com.pelnevo.college.api.CategoryApi
import com.pelnevo.college.model.CategoryModel
import com.pelnevo.zretrofit.http.HttpManager
import com.pelnevo.zretrofit.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class CategoryAdapter(
    var context: Context,
    data: List<CategoryModel>,
    var secondaryRecycler: RecyclerView
) : BaseQuickAdapter<CategoryModel, BaseViewHolder>(R.layout.college_item_expert_left_inner, data) {


    override fun convert(helper: BaseViewHolder?, item: CategoryModel?) {
        helper?.let { hel ->
            item?.let {
                val description = helper.getView<TextView>(R.id.tvDescription)
                description.text = it.sortName
                val indicator = helper.getView<ImageView>(R.id.indicator)

                val imageView = helper.getView<ImageView>(R.id.img)
                Glide.with(imageView.context).load(it.picture).into(imageView)

                // After this loop only the clicked category has isSelected set, so only its
                // indicator shows once the list redraws.
                helper.itemView.setOnClickListener {
                    // Mark only the clicked category as selected
                    for ((index, category) in data.withIndex()) {
                        if (helper.position == index) {
                            if (!category.isSelected) {
                                category.isSelected = true
                            }
                        } else {
                            if (category.isSelected) {
                                category.isSelected = false
                            }
                        }
                        notifyDataSetChanged()
                    }

                    getSecondaryCategoty(item.id)
                }

                if (it.isSelected) {
                    indicator.visibility = View.VISIBLE
                } else {
                    indicator.visibility = View.GONE
                }
                // When the first row is bound while it is already selected, its subcategories load
                // without a click, which fills the secondary list when the screen first appears.
                if (hel.position == 0 && it.isSelected) {
                    getSecondaryCategoty(item.id)
                }
            }
        }
    }

    fun getSecondaryCategoty(id: String) {
        var onnext = object : HttpOnNextListener<List<CategoryModel>>() {
            override fun onNext(t: List<CategoryModel>?) {
                // A null reply leaves the current secondary adapter in place.
                t?.let {
                    secondaryRecycler.adapter = CategorySecondaryAdapter(context, it)
                }
            }
        }

        // The context must be an RxAppCompatActivity, or this cast throws ClassCastException.
        var categoryApi = CategoryApi(onnext, context as RxAppCompatActivity, id)

        HttpManager.getInstance().doHttpDeal(categoryApi)
    }

}
