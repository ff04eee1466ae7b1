package com.pelnevo.common.event

/**
 * Posted with the id of a collection the user removed.
 */
class CancelCollectEvent(val id: String?)
