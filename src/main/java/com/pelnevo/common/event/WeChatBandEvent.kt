package com.pelnevo.common.event

/**
 * Posted with the unionid WeChat answered for a binding request.
 */
class WeChatBandEvent(val unionid: String?)
