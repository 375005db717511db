/*
 * Moshi adapter for SportType: decoding delegates to ActivityTypeParser.parseActivityType, using
 * UNKNOWN when it returns null, and encoding writes jsonStringValue.
 */
package com.zalmetix.slopes.util

import app.records.ActivityTypeParser
import app.records.SportType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class SportTypeAdapter {
    @FromJson
    fun fromJson(value: String): SportType = ActivityTypeParser.parseActivityType(value) ?: SportType.UNKNOWN

    @ToJson
    fun toJson(type: SportType): String = type.jsonStringValue
}
