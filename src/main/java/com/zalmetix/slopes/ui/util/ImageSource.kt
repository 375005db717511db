package com.zalmetix.slopes.ui.util

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * Where an image comes from: a content Uri, a possibly null URL, or a drawable resource with a
 * tint colour.
 */
sealed class ImageSource {
    data class Uri(val uri: android.net.Uri): ImageSource()
    data class Url(val url: String?): ImageSource()
    data class Drawable(
        @DrawableRes val resourceId: Int,
        @ColorInt val tint: Int
    ): ImageSource()

    /** What an image loader loads for this source: the uri, the url or the drawable resource. */
    val model: Any?
        get() = when (this) {
            is Uri -> uri
            is Url -> url
            is Drawable -> resourceId
        }
}
