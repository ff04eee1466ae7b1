/*
 * Holds one height reading as a Float, paired with its creation time and status strings.
 */
package com.pelnevo.operation.model

data class HeightListModel(val createTime: String,
                           val height: Float,
                           val heightStatus: String)
