/*
 * Holds four private read-only strings describing an activity; no accessors are declared.
 */
package com.pelnevo.college.model

class CollegeActivityRecyclerModel(
    private val title:String,
    private val time:String,
    private val location:String,
    private val expense:String
)
