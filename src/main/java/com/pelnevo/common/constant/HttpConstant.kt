package com.pelnevo.common.constant

/**
 * - @Description :  请求相关的常量管理
 */
object HttpConstant {

    /**
     * 基础url
     */
    const val BASE_URL = "http://api.example:8084/"
    /**
     * 超时时间 单位  秒
     */
    const val DEFAULT_TIMEOUT_SECONDE = 15L


    /**
     * Evaluates to 52,428,800 (50 × 1024 × 1024), stored as a Long.
     */
    const  val CACHE_MAX_VALUE = 50 * 1024 * 1024L

}
