/*
 * Wraps a list of ActivityContent items in one content field.
 */
package com.pelnevo.college.model

data class ActivityListModel(val content: List<ActivityContent>)
