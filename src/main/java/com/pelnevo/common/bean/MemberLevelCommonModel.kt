package com.pelnevo.common.bean

/**
 * file: MemberLevelCommonModel
 */
data class MemberLevelCommonModel(
    val memberDetailInfo: MemberDetailInfo,
    val memberRecordInfo: MemberRecordInfo
)
