package com.pelnevo.common.event

/**
 * Posted when messages were read: "clear" for all of them, otherwise one message's remind id.
 */
class ClearMessageEvent(val msg: String?)
