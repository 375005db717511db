package cache

import android.graphics.Bitmap
import android.util.LruCache

/** The marker bitmap cache: [maxSizeKiB] KiB of bitmaps, each counted by its byte size in KiB. */
class ImageLoaderTag(maxSizeKiB: Int, val kind: Int) : LruCache<String, Bitmap>(maxSizeKiB) {
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
}
