/*
 * Holds one activity record as an immutable Kotlin data class, so equality, hashCode, copy and
 * toString are all derived from its constructor properties.
 */
package com.pelnevo.college.model

/**
 * Prices are Double while times, phone and photo stay String. The Kotlin constructor needs every
 * value and accepts no nulls, so a caller must supply all eighteen fields.
 */
data class ActivityContent(val activitiesNumber: Int,
                           val activitiesPhone: String,
                           val activitiesState: Int,
                           val activitiesType: String,
                           val address: String,
                           val endTime: String,
                           val facilitator: String,
                           val favourablePrice: Double,
                           val id: String,
                           val initialPrice: Double,
                           val initiatorId: String,
                           val introduction: String,
                           val payType: String,
                           val photo: String,
                           val registration: Int,
                           val startTime: String,
                           val title: String,
                           val vipPrice: Double)
