package com.pelnevo.common.event

/**
 * Posted with a vaccine's new status after it is marked given or not given.
 */
class VaccineStatusEvent(val status: Int)
