/*
 * Short toast helpers: one top-level function and one Context extension.
 */
package com.pelnevo.common.ext

import android.content.Context
import android.widget.Toast

fun showToast(context: Context, content: String) {
    Toast.makeText(context.applicationContext, content, Toast.LENGTH_SHORT).show()
}

/**
 * Both functions would otherwise compile to the same JVM signature, showToast(Context, String).
 */
@JvmName("showContextToast")
fun Context.showToast(content: String) = showToast(this, content)
