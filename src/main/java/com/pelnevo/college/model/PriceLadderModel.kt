/*
 * Describes one price level with its currency amount, release amount and state.
 */
package com.pelnevo.college.model

data class PriceLadderModel(
    val createdTime: String,
    val currencyAmount: Double,
    val id: String,
    val priceLevel: Int,
    val releaseAmount: Double,
    val state: Int
)
