/*
 * A Moshi-mapped examination row with four non-null String fields, which ExaminationAdapter
 * displays as text.
 */
package com.pelnevo.operation.ui.activity

import com.squareup.moshi.Json

data class ExaminationData(
        @Json(name = "name") val name: String,
        @Json(name = "date") val date: String,
        @Json(name = "age") val age: String,
        @Json(name = "status") val status: String
)
