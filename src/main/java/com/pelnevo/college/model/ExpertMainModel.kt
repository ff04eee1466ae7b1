/*
 * Wraps a list of Menu items as one data-class value.
 */
package com.pelnevo.college.model

data class ExpertMainModel(
    val menu: List<Menu>
)
