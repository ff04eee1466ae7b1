package com.pelnevo.common.bean

/**
 * file: MemberRecordInfo
 */
data class MemberRecordInfo(
    val activitiesDiscount: Int,
    val activitiesResidueNumber: Int,
    val courseDiscount: Int,
    val courseResidueNumber: Int,
    val failureTime: String,
    val id: String,
    val memberLevel: Int,
    val questionDiscount: Int,
    val questionResidueNumber: Int,
    val searchDiscount: Int,
    val searchResidueNumber: Int,
    val state: Int,
    val userId: String
)
