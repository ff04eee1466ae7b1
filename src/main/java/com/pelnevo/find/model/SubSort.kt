/*
 * Read-only record held in a Sort's list; equality compares all five fields.
 */
package com.pelnevo.find.model

data class SubSort(
    val id: String,
    val parentId: String,
    val picture: String,
    val sequence: Int,
    val sortName: String
)
