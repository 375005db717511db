// Stand-in for Mapbox Common's com.mapbox.common.Cancelable (not served): a handle that stops a
// subscription, a load or an animation.
package com.mapbox.common

fun interface Cancelable {
    fun cancel()
}
