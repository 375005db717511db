/*
 * Provides Uri helpers: one decodes an image through the content resolver and shrinks it to a
 * maximum edge, and one flattens query parameters into a map.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import androidx.core.graphics.scale
import kotlin.math.max

/**
 * Decodes the bitmap at this uri, scaled down so that its largest edge is at most [dimension]
 */
fun Uri.decodeScaledBitmap(context: Context, dimension: Int): Bitmap = context.contentResolver.run {
    // From API 28 ImageDecoder yields a software, immutable bitmap; older versions decode a stream
    // and throw when it can't be opened or decoded.
    val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val source = ImageDecoder.createSource(this, this@decodeScaledBitmap)

        ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE)
            decoder.isMutableRequired = false
        }
    } else {
        openInputStream(this@decodeScaledBitmap)?.use {
            BitmapFactory.decodeStream(it)
        } ?: error("Unable to decode stream")
    }

    val (width, height) = bitmap.width to bitmap.height
    val largestEdge = max(width, height)

    return@run if (largestEdge > dimension) {
        // Both edges use one ratio, so 4000x3000 with dimension 1000 gives ratio 0.25 and
        // 1000x750.
        val ratio: Float = dimension / largestEdge.toFloat()
        val newWidth: Int = (width * ratio).toInt()
        val newHeight: Int = (height * ratio).toInt()

        val scaled = bitmap.scale(newWidth, newHeight, true)
        // Recycles the original only when scale returned a new bitmap, so the returned bitmap
        // stays usable.
        if (scaled != bitmap) {
            bitmap.recycle()
        }
        scaled
    } else {
        bitmap
    }
}

/**
 * Names whose value is null are skipped, and a repeated name keeps only its first value.
 */
fun Uri.queryParameterMap() = queryParameterNames.mapNotNull { name ->
        getQueryParameter(name)?.let {
            name to it
        }
    }.toMap()
