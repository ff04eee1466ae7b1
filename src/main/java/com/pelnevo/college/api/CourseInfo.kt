/*
 * Holds one course record: text fields, three Double prices, a view count and three Int-typed
 * status fields.
 */
package com.pelnevo.college.api

data class CourseInfo (
    val courseDescription: String,
    val createdTime: String,
    val favourablePrice: Double,
    val id: String,
    val initialPrice: Double,
    val isCollection: Int,
    val isPay: Int,
    val isShopCart: Int,
    val photoPath: String,
    val professorId: String,
    val state: String,
    val title: String,
    val type: String,
    val views: Int,
    val vipPrice: Double
)
