package com.pelnevo.operation.ui.stickheaderlist

/**
 * Where a row sits in its group: the group's id and title, its length and the row's position in it.
 */
class GroupInfo(val groupId: Int, val title: String) {
    var groupLength: Int = 0
    var position: Int = 0

    fun isFirstViewInGroup() = position == 0

    fun isLastViewInGroup() = position == groupLength - 1
}
