/*
 * Holds one content item's description, title, three price values, integer status fields and view
 * count as an immutable value.
 */
package com.pelnevo.college.model

data class Content(
    val courseDescription: String,
    val favourablePrice: Double,
    val id: String,
    val initialPrice: Double,
    val isCollection: Int,
    val isPay: Int,
    val isShopCart: Int,
    val photoPath: String,
    val state: String,
    val title: String,
    val type: String,
    val views: Int,
    val vipPrice: Double
)
