/*
 * A Glide transformation that rounds corners, with a radius fixed once from the system display
 * density.
 */
package com.pelnevo.common.utils

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds a picture's corners (5dp).
 */
class GlideRoundTransform : BitmapTransformation() {
    /**
     * The system density sets the radius in pixels. For example, 5 × 3.0 gives 15px.
     */
    private val radius = (5 * Resources.getSystem().displayMetrics.density).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return TransformationUtils.roundedCorners(pool, toTransform, radius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideRoundTransform$radius".toByteArray())
    }

    /**
     * Every instance is equal to every other, which matches the fixed radius and lets Glide treat
     * requests alike.
     */
    override fun equals(other: Any?) = other is GlideRoundTransform

    override fun hashCode() = GlideRoundTransform::class.java.name.hashCode()
}
