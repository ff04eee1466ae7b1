package com.pelnevo.common.event

/**
 * Posted with an article's id and its new view count.
 */
class LookEvent(val id: String?, val count: Int)
