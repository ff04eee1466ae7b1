package com.pelnevo.common.utils

object StringUtils {

    /** The part of s before the first sep; all of s when it has none. */
    fun getFirst(s: String, sep: Char): String {
        return s.substringBefore(sep)
    }
}
