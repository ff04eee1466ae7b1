package com.pelnevo.college.model

/**
 * One lesson of a course: the video to play, its name and the lesson's text (HTML).
 */
data class VideoBean(
    val videoPath: String,
    val directoryName: String,
    val content: String?
)
