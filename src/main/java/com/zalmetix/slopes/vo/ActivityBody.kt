/*
 * Holds one activity record as a Moshi-mapped JSON object, pairing each snake_case key with a
 * typed Kotlin property, such as timing, location, altitude and speed totals, tags and asset URLs.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import java.time.ZoneOffset
import app.records.SportType2 as EquipmentType
import app.records.SnowSurface
import app.records.SportType
import app.records.TrackSource

@JsonClass(generateAdapter = true)
data class ActivityBody(
        @Json(name = "id") val id: String?,
        @Json(name="origin_device") val originDevice: String,
        @Json(name="version") val version: String? = null,
        @Json(name = "resort_ids") val resortIds: List<String> = emptyList(),
        @Json(name="timezone_offset") val timezoneOffset: ZoneOffset,
        @Json(name="equipment_type") val equipmentType: EquipmentType,
        @Json(name="sport_type") val sportType: SportType,
        @Json(name = "source") val source: TrackSource,
        @Json(name="start") val start: Instant,
        @Json(name="end") val end: Instant,
        @Json(name="record_start") val recordStart: Instant,
        @Json(name="record_end") val recordEnd: Instant,
        @Json(name="favorite") val favorite: Boolean,
        @Json(name="processed_by_build") val processedByBuild: Int,
        @Json(name="overrides") val overrides: String? = null,
        @Json(name="actions") val actions: List<ActionBody> = emptyList(),
        @Json(name="center_lat") val centerLat: Double,
        @Json(name="center_long") val centerLong: Double,
        @Json(name="distance") val distance: Double,
        @Json(name="peak_altitude") val peakAltitude: Double,
        @Json(name="altitude_offset") val altitudeOffset: Double,
        @Json(name="vertical") val vertical: Double,
        @Json(name="ascent") val ascent: Double,
        @Json(name="descent") val descent: Double,
        @Json(name="top_speed") val topSpeed: Double,
        @Json(name="trip") val trip: String? = null,
        @Json(name="rode_with") val rodeWith: List<String> = emptyList(),
        @Json(name="notes") val notes: String? = null,
        @Json(name="conditions") val conditions: List<SnowSurface> = emptyList(),
        @Json(name="asset_photo_url") val assetPhotoUrl: String? = null,
        @Json(name="asset_rawlog_url") val assetRawlogUrl: String? = null,
        @Json(name="asset_cleanlog_url") val assetCleanlogUrl: String? = null,
        @Json(name="asset_rawlog_experimental_url") val assetRawlogExperimentalUrl: String? = null,
        @Json(name="source_device") val sourceDevice: String? = null,
        @Json(name="ignored_photos") val ignoredPhotos: String? = null
)
