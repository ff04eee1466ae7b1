package com.pelnevo.common.event

/**
 * Posted when the user changes the current city.
 */
class CityEvent(val address: String?)
