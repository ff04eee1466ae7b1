/*
 * Holds one question's detail as returned by getQuestionDetail: its description, the expert's
 * reply, payment and reply state, price and appraisal.
 */
package com.pelnevo.operation.api

data class QuestionDetailModel(
    val appraisal: String,
    val createTime: String,
    val expertReply: String,
    val id: String,
    val paymentStatus: Boolean,
    val price: Double,
    val problemDescription: String,
    val questionType: String,
    val replyStatus: Boolean,
    val replyTime: String,
    val userId: String,
    val userPhone: String
)
