package com.pelnevo.common.utils

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan

object SpannabelTextUtils {

    /**
     * The whole text struck through (an old price).
     */
    fun setDeleteLine(text: String): CharSequence {
        val span = SpannableString(text)
        span.setSpan(StrikethroughSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * Colours the text from the first start up to the next end after it ("" or not found: to the end).
     */
    fun getFormatString(text: String, start: String, end: String, color: String): CharSequence {
        val span = SpannableString(text)
        val from = text.indexOf(start)
        if (from < 0) {
            return span
        }
        var to = if (end.isEmpty()) -1 else text.indexOf(end, from + start.length)
        if (to < 0) {
            to = text.length
        }
        span.setSpan(ForegroundColorSpan(Color.parseColor(color)), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
