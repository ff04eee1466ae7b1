/*
 * Holds a single shared integer constant for the college module.
 */
package com.pelnevo.college.utils

object CollegeConstant {

    const val OUT_DATA = 500
}
