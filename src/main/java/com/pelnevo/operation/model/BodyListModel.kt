/*
 * Carries one child's head circumference, height and weight readings, each with its own status
 * string.
 */
package com.pelnevo.operation.model

data class BodyListModel(
    val childId: String,
    val createTime: String,
    val headCircumference: Float,
    val headCircumferenceStatus: String,
    val height: Float,
    val heightStatus: String,
    val id: String,
    val weight: Float,
    val weightStatus: String
)
