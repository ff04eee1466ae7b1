package com.pelnevo.common.event

/**
 * Posted when courses were removed from the shopping cart.
 */
class ShoppincartDelete
