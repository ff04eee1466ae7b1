package com.pelnevo.common.event

/**
 * Asks the home screen to show its tab of this name.
 */
class PageChangeEvent(val pageName: String)
