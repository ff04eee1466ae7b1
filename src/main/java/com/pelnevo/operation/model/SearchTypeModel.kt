/*
 * Carries six non-null String fields; as a data class, its equals, hashCode and copy cover all
 * six.
 */
package com.pelnevo.operation.model

data class SearchTypeModel(val activity: String,
                           val course: String,
                           val knowledge: String,
                           val library: String,
                           val search: String,
                           val server: String)
