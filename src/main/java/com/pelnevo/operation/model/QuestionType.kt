/*
 * Pairs an id and a type name with a Double price; data class equality compares all three fields.
 */
package com.pelnevo.operation.model

data class QuestionType(
    val id: String,
    val price: Double,
    val typeName: String
)
