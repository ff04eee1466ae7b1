package com.pelnevo.common.event

/**
 * Posted with the district found from the location.
 */
class GpsEvent(val address: String)
