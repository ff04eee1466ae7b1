/*
 * Holds one content record as an immutable value. Data class equality, hashCode and copy use all
 * fifteen properties.
 */
package com.pelnevo.operation.model

/**
 * Only favourablePrice is numeric. Prices, times, dates and views are Strings and must be parsed
 * before any arithmetic or ordering.
 */
data class Content(
    val activitiesState: String,
    val address: String,
    val articleId: String,
    val createdDate: String,
    val createTime: String,
    val endTime: String,
    val id: String,
    val initialPrice: String,
    val photo: String,
    val photoPath: String,
    val startTime: String,
    val favourablePrice: Double,
    val title: String,
    val picture: String,
    val views: String
)
