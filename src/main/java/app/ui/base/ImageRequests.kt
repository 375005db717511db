package app.ui.base

import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestBuilder

/** Shows the drawable [resId] while loading and when the image fails or has no URL. */
fun <T> RequestBuilder<T>.withErrorRes(@DrawableRes resId: Int): RequestBuilder<T> =
    placeholder(resId).error(resId).fallback(resId)
