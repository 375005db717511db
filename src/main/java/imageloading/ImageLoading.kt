package imageloading

import com.bumptech.glide.RequestBuilder
import imagerequest.ImageRequestOptions

/**
 * Shows [options]' initials image while the request loads and when it fails or has no URL.
 */
fun <T> RequestBuilder<T>.withErrorDrawable(options: ImageRequestOptions): RequestBuilder<T> =
    placeholder(options).error(options).fallback(options)
