/*
 * Same fields as HeightListModel, but it stores height as a Double rather than a Float.
 */
package com.pelnevo.operation.model

data class HistoryHeightModel(val createTime: String,
                              val height: Double,
                              val heightStatus: String)
