// Stand-in for Mapbox Maps' exceptions, experimental marker and logger (com.mapbox.maps.
// MapboxStyleException, MapboxCameraAnimationException, MapboxExperimental, MapboxLogger; Mapbox
// Maps is not served). The logger writes through Mapbox Common's Log.
package com.mapbox.maps

import com.mapbox.common.Log

class MapboxStyleException(message: String) : RuntimeException(message)

class MapboxCameraAnimationException(message: String) : RuntimeException(message)

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class MapboxExperimental

object MapboxLogger {
    @JvmStatic fun logD(tag: String, message: String) = Log.debug(message, tag)
    @JvmStatic fun logI(tag: String, message: String) = Log.info(message, tag)
    @JvmStatic fun logW(tag: String, message: String) = Log.warning(message, tag)
    @JvmStatic fun logE(tag: String, message: String) = Log.error(message, tag)
}
