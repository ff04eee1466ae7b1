package com.pelnevo.college.model

import java.io.Serializable

/**
 *
 *课程介绍的  model
 */
data class ClassDetailModel(
    val courseDescription: String,
    val courseDirectory: List<CourseDirectory>?,
    val favourablePrice: Double,
    val id: String,
    val initialPrice: Double,
    val isCollection: Int,
    val isPay: Int,
    val isShopCart: Int,
    val photoPath: String,
    val slideShow: List<String>?,
    val picture: String,
    val state: String,
    val title: String,
    val type: String,
    val views: Int,
    val vipPrice: Double,
    val professorId: String
):Serializable
