package com.pelnevo.common.event

/**
 * Posted when a payment ended.
 */
class PayResultEvent
