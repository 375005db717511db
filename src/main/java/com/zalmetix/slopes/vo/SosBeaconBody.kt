/*
 * An SOS location report sent as JSON. Coordinates, accuracy, recorded time and sharer key are
 * required. Altitude fields, code and request id default to null, and source defaults to app.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SosBeaconBody(
    @Json(name = "lat") val latitude: Double,
    @Json(name = "lon") val longitude: Double,
    @Json(name = "accuracy") val accuracy: Double,
    @Json(name = "recorded_at") val recordedAt: Double,
    @Json(name = "sharer_key") val sharerKey: String,
    @Json(name = "altitude") val altitude: Double? = null,
    @Json(name = "altitude_accuracy") val altitudeAccuracy: Double? = null,
    @Json(name = "code") val code: String? = null,
    @Json(name = "request_id") val requestId: String? = null,
    @Json(name = "source") val source: String = "app",
)
