/*
 * Pairs a title with an Int resource id, compared by value.
 */
package com.pelnevo.college.model

data class CollegeExpertEncyclopedicRecyclerLeftModel (
    val title:String,
    val resourceId:Int
)
