/*
 * Holds one list entry; every property is read-only except searchCount, which can change after
 * construction.
 */
package com.pelnevo.find.model

data class FindModuleListModel(
    val adaptor: String,
    val city: String,
    val id: String,
    val picture: String,
    val price: Double,
    val sort: String,
    val title: String,
    val chargeStatus: Boolean,
    val initialPrice: Double,
    val createTime: String,
    var searchCount: Int
)
