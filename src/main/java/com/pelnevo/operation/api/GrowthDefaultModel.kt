/*
 * Holds the three default growth values returned for a child.
 */
package com.pelnevo.operation.api

data class GrowthDefaultModel (
    val headCircumference: Float,
    val height: Float,
    val weight: Float
)
