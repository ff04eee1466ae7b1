package com.pelnevo.common.bean

/**
 * file: MemberDetailInfo
 */
data class MemberDetailInfo(
    val endTime: String,
    val id: String,
    val memberLevel: Int,
    val memberName: String,
    val memberPrice: Double,
    val memberType: Int,
    val monthNumber: Int,
    val startTime: String,
    val state: Int,
    val userId: String
)
