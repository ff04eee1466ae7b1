/*
 * Holds one head circumference reading as a Float, with its creation time and status strings.
 */
package com.pelnevo.operation.model

data class HeadListModel(val createTime: String,
                         val headCircumference: Float,
                         val headCircumferenceStatus: String)
