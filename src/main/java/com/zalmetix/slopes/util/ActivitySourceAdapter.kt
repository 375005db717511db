/*
 * Moshi adapter that turns JSON strings into TrackSource values and back. Decoding matches a fixed
 * set of lowercase keys and falls back to UNKNOWN, and encoding writes each value's
 * jsonStringValue.
 */
package com.zalmetix.slopes.util

import app.records.TrackSource
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ActivitySourceAdapter {

    @FromJson
    fun fromJson(value: String): TrackSource {
        val source = when (value) {
            "garmin" -> TrackSource.IMPORT_GARMIN
            "sample" -> TrackSource.SAMPLE
            "slopes" -> TrackSource.SLOPES
            "slopes_android" -> TrackSource.ANDROID
            "gpx" -> TrackSource.IMPORT_GPX
            "ikon" -> TrackSource.IMPORT_IKON
            "skiz" -> TrackSource.IMPORT_SKIZ
            "slopes_manual" -> TrackSource.MANUAL
            "slopes_watch" -> TrackSource.WATCH
            else -> null
        }
        // Unmatched strings decode to UNKNOWN instead of throwing.
        return source ?: TrackSource.UNKNOWN
    }

    @ToJson
    fun toJson(source: TrackSource): String = source.jsonStringValue
}
