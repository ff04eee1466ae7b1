/*
 * Holds a service provider's id, name, city and type, all as strings.
 */
package com.pelnevo.college.model

data class ServiceProviderModel(
    val id: String,
    val serviceCity: String,
    val serviceName: String,
    val type: String
)
