/*
 * Holds one read-only weight entry: a Float weight, a String time and a String status.
 */
package com.pelnevo.operation.model

data class WeightListModel(
    val createTime: String,
    val weight: Float,
    val weightStatus: String
)
