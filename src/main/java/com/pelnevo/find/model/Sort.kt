package com.pelnevo.find.model

/**
 * Equality compares the nested SubSort list element by element, in order.
 */
data class Sort(
    val colour: String,
    val id: String,
    val list: MutableList<SubSort>,
    val parentId: String,
    val sequence: Int,
    val sortName: String
)
