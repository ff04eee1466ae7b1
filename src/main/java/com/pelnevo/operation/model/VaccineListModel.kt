/*
 * Pairs a ScheduleItem list with one moonAge shared by the whole list.
 */
package com.pelnevo.operation.model

data class VaccineListModel(
    val list: List<ScheduleItem>,
    val moonAge: Int
)
