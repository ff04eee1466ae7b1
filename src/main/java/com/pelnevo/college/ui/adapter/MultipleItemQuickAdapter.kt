/*
 * Shows CollegeExpertEncyclopedicRecyclerModelTitle items in two forms chosen by their item type:
 * text rows in a platform list layout and image rows in a module layout. The types registered in
 * init decide which layout the library inflates, and convert fills the matching view.
 */
package com.pelnevo.college.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnevo.college.R
import com.pelnevo.college.model.CollegeExpertEncyclopedicRecyclerModelTitle

class MultipleItemQuickAdapter(data: List<CollegeExpertEncyclopedicRecyclerModelTitle>) : BaseMultiItemQuickAdapter<CollegeExpertEncyclopedicRecyclerModelTitle, BaseViewHolder>(data) {
    init {
//      第一个参数是 CollegeExpertEncyclopedicRecyclerModelTitle 对应的 viewType，即消息类型
//      第二个参数是 Item 的资源文件布局 id 号，会在 convert 方法中根据返回的 type 动态加载。
        addItemType(CollegeExpertEncyclopedicRecyclerModelTitle.TEXT, android.R.layout.test_list_item)
        addItemType(CollegeExpertEncyclopedicRecyclerModelTitle.IMG, R.layout.college_item_expert_left_inner)
    }

    override fun convert(helper: BaseViewHolder, item: CollegeExpertEncyclopedicRecyclerModelTitle) {
        // A view type that matches neither TEXT nor IMG gets no binding here.
        val viewType = helper.itemViewType
        if (viewType == CollegeExpertEncyclopedicRecyclerModelTitle.TEXT) {
            // The platform layout test_list_item provides the android.R.id.text1 TextView that
            // receives the title.
            helper.setText(android.R.id.text1, item.title)
        } else if (viewType == CollegeExpertEncyclopedicRecyclerModelTitle.IMG) {
            // resourceId is used as a drawable resource id on the img view.
            helper.setImageResource(R.id.img, item.resourceId)
        }
    }
}
