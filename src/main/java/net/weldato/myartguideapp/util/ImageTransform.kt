/*
 * Glide bitmap transformation that centre-crops each image to the requested width and height.
 * Every instance equals every other and shares one hash and one disk-cache key, all taken from the
 * constant ID. Glide therefore treats all instances as the same transformation when caching
 * results.
 */
package net.weldato.myartguideapp.util

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Crops list images to fill their view. */
class ImageTransform : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is ImageTransform

    override fun hashCode() = ID.hashCode()

    private companion object {
        const val ID = "net.weldato.myartguideapp.util.ImageTransform"
    }
}
