/*
 * Holds one vaccination record linking a baby to a vaccine info entry, with the time kept as text.
 */
package com.pelnevo.operation.model

data class AddVaccineRecordModel(
    val babyId: String,
    val id: String,
    val vaccinationTime: String,
    val vaccineInfoId: String
)
