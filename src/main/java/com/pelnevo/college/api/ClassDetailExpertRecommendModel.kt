/*
 * Pairs a list of course entries with one professor record.
 */
package com.pelnevo.college.api

data class ClassDetailExpertRecommendModel (
    val courseInfo: List<CourseInfo>,
    val professorInfo: ProfessorInfo
)
