/*
 * Holds a generic reading: a creation time string, a Float value and a status string.
 */
package com.pelnevo.operation.model

data class HistoryRecordModel(val createTime: String,
                              val value: Float,
                              val status: String)
