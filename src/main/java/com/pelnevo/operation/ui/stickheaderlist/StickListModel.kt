/*
 * Immutable pairing of a StickItem list with an integer moonAge value.
 */
package com.pelnevo.operation.ui.stickheaderlist

data class StickListModel(
   val list:List<StickItem>,//展示列表
   val moonAge:Int //月龄
)
