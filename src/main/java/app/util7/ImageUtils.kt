package app.util7

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import androidx.core.graphics.scale

object ImageUtils {

    /**
     * Software allocation keeps pixels in ordinary memory, as BitmapFactory does on older
     * versions; an immutable bitmap is enough because it is only read and scaled.
     */
    fun configureDecoder(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source
    ) {
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
        decoder.isMutableRequired = false
    }

    /**
     * Decode to a bitmap at a maximum resolution to prevent OOM or slow decode.
     *
     * @param imageUri uri to decode from
     * @param context context to use for ContentResolver
     * @param maxSize maximum resolution of the longest edge
     * @return decoded bitmap, scaled down if source resolution is larger that the max edge length
     */
    @JvmStatic
    fun decodeScaledBitmap(imageUri: Uri, context: Context, maxSize: Int): Bitmap {

        val resolver = context.contentResolver

        val loadedBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(resolver, imageUri)
            ImageDecoder.decodeBitmap(
                source,
                ::configureDecoder
            )
        } else {
            // A null stream and a failed decode both end in IllegalStateException.
            resolver.openInputStream(imageUri)?.use {
                @Suppress("DEPRECATION"
                )
                BitmapFactory.decodeStream(it)
            } ?: error("Unable to decode stream")
        }

        // Null when the longest edge already fits. Otherwise both edges shrink by one factor:
        // 4000x3000 with maxSize 1000 gives 0.25, so 1000x750, truncated toward zero.
        val scaleFactor = run {
            val width = loadedBitmap.width
            val height = loadedBitmap.height
            val maxDimension = maxOf(width, height)
            if (maxDimension <= maxSize) return@run null
            val comparisonDimen = maxSize
            val scaleFactor = comparisonDimen.toFloat() / maxDimension.toFloat()
            (width * scaleFactor).toInt() to (height * scaleFactor).toInt()
        }

        val resultBitmap = scaleFactor?.let { (width, height) ->
            loadedBitmap.scale(width, height).also {
                // scale can hand back the same instance, and recycling it would ruin the returned
                // bitmap.
                if (it != loadedBitmap) {
                    loadedBitmap.recycle()
                }
            }
        } ?: loadedBitmap

        return resultBitmap
    }

    /**
     * Each name appears once and maps to its first value; names whose value is null are dropped.
     */
    fun getQueryParameterMap(uri: Uri): Map<String, String> =
        uri.queryParameterNames.mapNotNull { key ->
            val value = uri.getQueryParameter(key)?.let { key to it }
            value
        }.toMap()
}
