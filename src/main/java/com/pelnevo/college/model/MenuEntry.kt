/*
 * A menu item that names its parent by id and carries a sort name, type, picture and selection
 * flag.
 */
package com.pelnevo.college.model

/**
 * isSelected starts false and can change later; as a constructor property it counts in equals and
 * hashCode.
 */
data class MenuEntry(val id: String, val parentId: String, val sortName: String, val type: Int, val picture: String, var isSelected: Boolean = false) {
    override fun toString(): String {
        return "MenuEntry(id='$id', parentId='$parentId', sortName='$sortName', type=$type, picture='$picture', isSelected=$isSelected)"
    }
}
