// h2_2: static helpers the app's code calls under this merged short name (written from its
// callers): B makes a ListenableFuture completed through the completer the resolver is given; h checks an argument;
// D(button, text) puts a label on a progress button (ending any progress it shows); r(context, fix) is
// a fix's position as the SOS sheets show it.
@file:Suppress("ClassName", "unused")

package com.google.android.gms.internal.measurement

import androidx.concurrent.futures.CallbackToFutureAdapter
import android.content.Context
import android.widget.TextView
import com.github.razir.progressbutton.hideProgress
import com.google.common.util.concurrent.ListenableFuture

object h2_2 {
    /** Throws IllegalArgumentException with [message] unless [condition] holds (an argument check). */
    @JvmStatic
    fun h(message: Any?, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message.toString())
    }

    /** CallbackToFutureAdapter.getFuture(resolver) */
    @JvmStatic
    fun <T> B(resolver: CallbackToFutureAdapter.Resolver<T>): ListenableFuture<T> =
        CallbackToFutureAdapter.getFuture(resolver)

    /** The progress-button library's hideProgress(newText): ends any progress shown and sets [text]. */
    @JvmStatic
    fun D(button: TextView, text: String?) = button.hideProgress(text)

    /** A fix's position as "latitude, longitude" in degrees with five decimals (about a metre), in the user's locale. */
    @JvmStatic
    fun r(context: Context, fix: app.location.Location2): String {
        val coordinate = fix.coordinate()
        val locale = context.resources.configuration.locales.get(0)
        return String.format(locale, "%.5f, %.5f", coordinate.latitude, coordinate.longitude)
    }
}
