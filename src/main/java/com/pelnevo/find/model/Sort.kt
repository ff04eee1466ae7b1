package com.pelnevo.find.model

/**
 * Equality compares the nested list of X element by element, in order.
 */
data class Sort(
    val colour: String,
    val id: String,
    val list: MutableList<X>,
    val parentId: String,
    val sequence: Int,
    val sortName: String
)
