/*
 * Holds one schedule entry, and only id and title stay fixed after construction.
 */
package com.pelnevo.operation.model

data class ScheduleItem(
    val id: String,
    var status: Int,
    val title: String,
    var type: Int,
    var groupId:Int,
    var groupTitle:String,
    var groupLength:Int,
    var innerId:Int
)
