package com.pelnevo.common.event

/**
 * Posted after a health exam is marked done or not done.
 */
class ExaminationStatusEvent
