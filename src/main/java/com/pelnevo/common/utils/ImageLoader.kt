package com.pelnevo.common.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object ImageLoader {

    /**
     * Loads url into view, showing placeholder while loading and when it fails.
     */
    fun load(context: Context, url: String?, view: ImageView, placeholder: Int) {
        Glide.with(context).load(url).apply(RequestOptions().placeholder(placeholder).error(placeholder)).into(view)
    }
}
