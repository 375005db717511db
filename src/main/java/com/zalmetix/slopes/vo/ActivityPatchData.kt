/*
 * Holds one activity record read from or written to JSON through a Moshi-generated adapter. Every
 * field is nullable and defaults to null, so a key absent from the JSON leaves its field null. At
 * construction the raw condition strings are parsed into surfaces. hasUnknownValues then reads the
 * transient hadUnknownKeys flag, checks three enum fields for UNKNOWN, compares the raw and parsed
 * condition lists and asks each action, reporting true on the first sign of a value this code
 * cannot interpret.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.records.ConditionParser
import app.records.SportType2 as EquipmentType
import app.records.SnowSurface
import app.records.SportType
import app.records.TrackSource
import java.time.Instant
import java.time.ZoneOffset

@JsonClass(generateAdapter = true)
data class ActivityPatchData(
    @Json(name = "origin_device")                 val originDevice: String? = null,
    @Json(name = "version")                       val version: String? = null,
    @Json(name = "resort_ids")                    val resortIds: List<String>? = null,
    @Json(name = "resort_names")                  val resortNames: List<String>? = null,
    @Json(name = "timezone_offset")               val timezoneOffset: ZoneOffset? = null,
    @Json(name = "equipment_type")                val equipmentType: EquipmentType? = null,
    @Json(name = "sport_type")                    val sportType: SportType? = null,
    @Json(name = "source")                        val source: TrackSource? = null,
    @Json(name = "start")                         val start: Instant? = null,
    @Json(name = "end")                           val end: Instant? = null,
    @Json(name = "record_start")                  val recordStart: Instant? = null,
    @Json(name = "record_end")                    val recordEnd: Instant? = null,
    @Json(name = "favorite")                      val favorite: Boolean? = null,
    @Json(name = "processed_by_build")            val processedByBuild: Int? = null,
    @Json(name = "force_reprocess")               val forceReprocess: Boolean? = null,
    @Json(name = "overrides")                     val overrides: String? = null,
    @Json(name = "actions")                       val actions: List<ActionResponse>? = null,
    @Json(name = "center_lat")                    val centerLat: Double? = null,
    @Json(name = "center_long")                   val centerLong: Double? = null,
    @Json(name = "distance")                      val distance: Double? = null,
    @Json(name = "peak_altitude")                 val peakAltitude: Double? = null,
    @Json(name = "altitude_offset")               val altitudeOffset: Double? = null,
    @Json(name = "vertical")                      val vertical: Double? = null,
    @Json(name = "ascent")                        val ascent: Double? = null,
    @Json(name = "descent")                       val descent: Double? = null,
    @Json(name = "top_speed")                     val topSpeed: Double? = null,
    @Json(name = "trip")                          val trip: String? = null,
    @Json(name = "rode_with")                     val rodeWith: List<String>? = null,
    @Json(name = "friends")                       val friends: List<OnlineFriend>? = null,
    @Json(name = "notes")                         val notes: String? = null,
    @Json(name = "conditions")                    val conditions: List<String>? = null,
    @Json(name = "asset_photo_url")               val assetPhotoUrl: String? = null,
    @Json(name = "asset_rawlog_url")              val assetRawLogUrl: String? = null,
    @Json(name = "asset_cleanlog_url")            val assetCleanLogUrl: String? = null,
    @Json(name = "asset_rawlog_experimental_url") val assetRawlogExperimentalUrl: String? = null,
    @Json(name = "asset_heartrate_url")           val assetHeartRateLogUrl: String? = null,
    @Json(name = "source_device")                 val sourceDevice: String? = null,
    @Json(name = "ignored_photos")                val ignoredPhotos: String? = null,
    @Transient private val hadUnknownKeys: Boolean = false
) {
    // Computed once at construction. Entries that ConditionParser.parse returns null for are dropped,
    // so this list can be shorter than conditions.
    val parsedConditions: List<SnowSurface>? = conditions?.mapNotNull { ConditionParser.parse(it) }

    // The checks run in order and return at the first true, so later ones, including the
    // per-action calls, are reached only when every earlier check finds nothing unknown.
    val hasUnknownValues: Boolean
        get() {
            val hasUnknownFields = hadUnknownKeys
            if (hasUnknownFields) return true

            // A null enum field counts as known here; only the explicit UNKNOWN constant trips
            // this check.
            val hasUnknownSportTypes = equipmentType == EquipmentType.UNKNOWN
                            || sportType == SportType.UNKNOWN
                            || source == TrackSource.UNKNOWN
            if (hasUnknownSportTypes) return true

            val parsedConditionsCount = parsedConditions.orEmpty().size
            val rawConditionsCount = conditions.orEmpty().size
            // For example, three condition strings where the parser rejects one give a parsed
            // count of 2 against a raw count of 3, so the result is true. A null conditions list
            // gives 0 against 0 and passes.
            val hasUnknownConditions = rawConditionsCount != parsedConditionsCount
            if (hasUnknownConditions) return true

            // The local copy lets isNullOrEmpty narrow it to a non-null list for the any call
            // below.
            val actions = actions
            // A null or empty action list leaves nothing more to check, and every earlier check
            // has already passed, so the answer is false.
            if (actions.isNullOrEmpty()) return false

            // If there's an action here that we don't know how to apply, the whole patch has unknown values.
            return actions.any { it.hasUnknownValues() }
        }
}
