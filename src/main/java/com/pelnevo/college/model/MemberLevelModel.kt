/*
 * Immutable record of one membership level: its name, explanation, price, type, state, cover and
 * per-category allowances.
 */
package com.pelnevo.college.model

/**
 * Activities, course, question and search each have an Int discount and an Int free count.
 */
data class MemberLevelModel(
    val activitiesDiscount: Int,
    val courseDiscount: Int,
    val freeActivitiesNumber: Int,
    val freeCourseNumber: Int,
    val freeQuestionNumber: Int,
    val freeSearchNumber: Int,
    val id: String,
    val levelExplain: String,
    val levelName: String,
    val levelPrice: Double,
    val levelState: Int,
    val levelType: Int,
    val questionDiscount: Int,
    val searchDiscount: Int,
    val vipCover: String
)
