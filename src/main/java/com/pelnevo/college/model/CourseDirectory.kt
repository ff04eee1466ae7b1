/*
 * Serializable directory entry in which courseId alone can be reassigned after construction.
 */
package com.pelnevo.college.model

import java.io.Serializable

data class CourseDirectory(
    val chargeType: Int,
    val directoryName: String,
    val id: String,
    var courseId: String,
    val state: Int,
): Serializable
