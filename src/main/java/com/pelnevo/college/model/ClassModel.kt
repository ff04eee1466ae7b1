package com.pelnevo.college.model

/**
 *功能:课程model
 */
data class ClassModel(
    val content: List<Content>
)
