/*
 * Holds one health examination entry as an immutable value. Dates stay Strings, and isExamined is
 * an Int, not a Boolean.
 */
package com.pelnevo.operation.model

data class ExaminationDetailModel(
    val childMoonAge: Int,
    val createDate: String,
    val healthExamDate: String,
    val healthExamDesc: String,
    val healthExamName: String,
    val id: String,
    val isExamined: Int,
    val shouldHealthExamDate: String
)
