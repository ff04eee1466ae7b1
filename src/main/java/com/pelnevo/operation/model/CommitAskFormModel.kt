/*
 * Holds one question record with its type, integer price, user fields, and boolean payment and
 * reply flags.
 */
package com.pelnevo.operation.model

data class CommitAskFormModel(
    val appraisal: String,
    val createTime: String,
    val id: String,
    val paymentStatus: Boolean,
    val price: Int,
    val questionType: String,
    val replyStatus: Boolean,
    val userId: String,
    val userPhone: String
)
