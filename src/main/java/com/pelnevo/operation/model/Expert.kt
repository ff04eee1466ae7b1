/*
 * Holds one expert's profile as an immutable value. display is its only Boolean, and experience is
 * a String.
 */
package com.pelnevo.operation.model

data class Expert(
    val display: Boolean,
    val experience: String,
    val expertName: String,
    val id: String,
    val introduce: String,
    val picture: String,
    val territorial: String
)
