/*
 * Holds the fields of one expert detail record returned by ExpertDetailApi, with every field
 * declared non-null.
 */
package com.pelnevo.operation.api

data class ExpertDetailModel (
    val display : Boolean,
    val experience : String,
    val expertName : String,
    val id : String,
    val introduce : String,
    val picture : String,
    val territorial : String
)
