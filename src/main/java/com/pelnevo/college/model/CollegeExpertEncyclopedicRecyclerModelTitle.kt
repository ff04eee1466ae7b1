/*
 * Carries a title and resource id as a multi-type list entry; getItemType returns the itemType
 * given at construction, with TEXT and IMG as the defined values.
 */
package com.pelnevo.college.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class CollegeExpertEncyclopedicRecyclerModelTitle(
    val title:String,
    val resourceId:Int,
    private val itemType:Int
): MultiItemEntity {
    override fun getItemType() = itemType
    companion object{
        val IMG=2
        val TEXT=1
    }
}
