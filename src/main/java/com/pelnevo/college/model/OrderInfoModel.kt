/*
 * Pairs an order id with an sdk string as immutable data.
 */
package com.pelnevo.college.model

data class OrderInfoModel(
    val orderId: String,
    val sdk: String
)
