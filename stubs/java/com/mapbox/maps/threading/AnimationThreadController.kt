// Stand-in for Mapbox Maps' animation threading (com.mapbox.maps.threading
// .AnimationThreadController; Mapbox Maps is not served): the stand-in runs camera animations on
// the main thread, so both posts go to the main looper (at once when already on it).
package com.mapbox.maps.threading

import android.os.Handler
import android.os.Looper

object AnimationThreadController {
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    val usingBackgroundThread: Boolean = false

    @JvmStatic
    fun postOnMainThread(function: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) function() else main.post(function)
    }

    @JvmStatic
    fun postOnAnimatorThread(function: () -> Unit) = postOnMainThread(function)
}
