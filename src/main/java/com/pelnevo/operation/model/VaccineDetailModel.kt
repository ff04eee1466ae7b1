/*
 * Holds one read-only vaccine record; dates stay String and the three is-prefixed fields stay Int,
 * with no parsing here.
 */
package com.pelnevo.operation.model

data class VaccineDetailModel(
    val childMoonAge: Int,
    val createDate: String,
    val id: String,
    val isCharge: Int,
    val isNecessary: Int,
    val isVaccinated: Int,
    val shouldVaccinationDate: String,
    val vaccinationDate: String,
    val vaccineClass: Int,
    val vaccineDesc: String,
    val vaccineName: String
)
