/*
 * Immutable record holding an item's id, integer status and title.
 */
package com.pelnevo.operation.ui.stickheaderlist

data class StickItem(
    val id:String,
    val status:Int,
    val title:String //疫苗名称
)
