/*
 * Immutable professor record whose equality, hashCode and copy cover all eight properties,
 * including the display flag.
 */
package com.pelnevo.college.api

data class ProfessorInfo(
    val display: Boolean,
    val experience: String,
    val expertName: String,
    val id: String,
    val introduce: String,
    val picture: String,
    val sort: String,
    val territorial: String
)
