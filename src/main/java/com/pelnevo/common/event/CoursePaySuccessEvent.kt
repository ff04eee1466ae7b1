package com.pelnevo.common.event

/**
 * Posted when a course was paid with coins or opened with a member's free view.
 */
class CoursePaySuccessEvent
