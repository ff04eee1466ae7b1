/*
 * Holds one category list entry. Only libraryCount is var and can change.
 */
package com.pelnevo.college.model

data class CategoryListModel(
    val id: String,
    val picture: String,
    val title: String,
    val updateTime: String,
    var libraryCount : Int
)
