package com.pelnevo.common.event

/**
 * Posted after a measurement is saved, so the growth charts reload.
 */
class RefrushChartEvent
