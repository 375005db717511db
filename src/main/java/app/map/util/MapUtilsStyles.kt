// Part of the MapUtilsKt facade (the rest is MapUtils.kt): the lines the settings and the style
// list need.
@file:JvmMultifileClass
@file:JvmName("MapUtilsKt")

package app.map.util

import app.records.MapStyle
import app.records.MapStyleFree
import app.records.MapStyleSatellite
import app.records.MapStyleWinter

/**
 * Several style URLs map to the same style, and an unrecognised URL (or none) gives null.
 */
internal fun styleFromUrl(urlString: String?): MapStyle? {
    return when (urlString) {
        "mapbox://styles/sampleteam/ckedfx5n138zr19m4rnfe7tef" -> MapStyleWinter.WINTER
        "mapbox://styles/sampleteam/clyxbpubj007701r7e7z4csdh" -> MapStyleWinter.WINTER
        "mapbox://styles/sampleteam/cmvhfoqwz007o01so4i1d51jn" -> MapStyleWinter.WINTER
        "mapbox://styles/sampleteam/cifvit40w001apakqzrwkbl9l" -> MapStyleSatellite.SATELLITE
        "mapbox://styles/sampleteam/cmmv2syj5000e01sm5zx5b7xw" -> MapStyleSatellite.SATELLITE
        "mapbox://styles/sampleteam/cm15ksnt1033n01r70dhghf6o" -> MapStyleFree.FREE
        else -> null
    }
}

internal fun <T> createLazy(initializer: () -> T): Lazy<T> =
    lazy(initializer)

internal fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> =
    lazy(mode, initializer)
