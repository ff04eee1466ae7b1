/*
 * Holds one menu node as immutable data: its entries, parent id, sort name and numeric type.
 */
package com.pelnevo.college.model

data class Menu(
    val id: String,
    val list: List<MenuEntry>,
    val parentId: String,
    val sortName: String,
    val type: Int
) {
    override fun toString(): String {
        return "Menu(id='$id', list=$list, parentId='$parentId', sortName='$sortName', type=$type)"
    }
}
