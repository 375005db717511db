package base

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder

/** Shows [drawable] while loading and when the image fails or has no URL. */
fun <T> RequestBuilder<T>.withErrorDrawable(drawable: Drawable): RequestBuilder<T> =
    placeholder(drawable).error(drawable).fallback(drawable)
