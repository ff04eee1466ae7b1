package com.pelnevo.common.event

/**
 * Posted when an expert course category is picked: its id and where it sits in the menu.
 */
class ExpertChangeTypeEvent(val type: String, val outerIndex: Int, val innerIndex: Int)
