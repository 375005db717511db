/*
 * Models one activity record decoded from JSON by Moshi, mapping snake_case keys onto typed
 * properties, with defaults for the keys that may be absent. When the object is built, the raw
 * condition strings are run through ConditionParser and the ones it recognises are kept as typed
 * values. The isInvalid property then judges the decoded object against what this build
 * understands. It checks the unknown-key flag, the enum fields, whether every condition was
 * recognised, and whether any action reports unknown values.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import java.time.Instant
import java.time.ZoneOffset
import app.records.SnowSurface as ActivityKey
import app.records.ConditionParser
import app.records.SportType
import app.records.SportType2
import app.records.TrackSource
import com.squareup.moshi.JsonClass

/**
 * Moshi code generation builds the adapter from the constructor. A non-null property with no
 * default, such as id or start, must be present in the JSON or decoding fails.
 */
@JsonClass(generateAdapter = true)
data class ActivityResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "origin_device")
    val originDevice: String,
    @Json(name = "version")
    val version: String? = null,
    @Json(name = "resort_ids")
    val resortIds: List<String> = emptyList(),
    @Json(name = "resort_names")
    val resortNames: List<String> = emptyList(),
    @Json(name = "timezone_offset")
    val timezoneOffset: ZoneOffset,
    @Json(name = "equipment_type")
    val equipmentType: SportType2,
    @Json(name = "sport_type")
    val sportType: SportType,
    @Json(name = "source")
    val source: TrackSource,
    @Json(name = "start")
    val start: Instant,
    @Json(name = "end")
    val end: Instant,
    @Json(name = "record_start")
    val recordStart: Instant,
    @Json(name = "record_end")
    val recordEnd: Instant,
    @Json(name = "favorite")
    val favorite: Boolean,
    @Json(name = "processed_by_build")
    val processedByBuild: Int,
    @Json(name = "force_reprocess")
    val forceReprocess: Boolean,
    @Json(name = "overrides")
    val overrides: String? = null,
    @Json(name = "actions")
    val actions: List<ActionResponse> = emptyList(),

    @Json(name = "center_lat")
    val centerLat: Double,
    @Json(name = "center_long")
    val centerLong: Double,
    @Json(name = "distance")
    val distance: Double,
    @Json(name = "peak_altitude")
    val peakAltitude: Double,
    @Json(name = "altitude_offset")
    val altitudeOffset: Double?,
    @Json(name = "vertical")
    val vertical: Double,
    @Json(name = "ascent")
    val ascent: Double? = null,
    @Json(name = "descent")
    val descent: Double? = null,
    @Json(name = "top_speed")
    val topSpeed: Double,

    @Json(name = "trip")
    val trip: String? = null,
    @Json(name = "rode_with")
    val rodeWith: List<String>? = null,
    @Json(name = "friends")
    val friends: List<OnlineFriend>? = null,
    @Json(name = "notes")
    val notes: String? = null,
    @Json(name = "conditions")
    val conditions: List<String>? = null,

    @Json(name = "asset_photo_url")
    val assetPhotoUrl: String? = null,
    @Json(name = "asset_rawlog_url")
    val assetRawLogUrl: String? = null,
    @Json(name = "asset_cleanlog_url")
    val assetCleanLogUrl: String? = null,
    @Json(name = "asset_rawlog_experimental_url")
    val assetRawlogExperimentalUrl: String? = null,
    @Json(name = "asset_heartrate_url")
    val assetHeartRateLogUrl: String? = null,

    @Json(name = "source_device")
    val sourceDevice: String? = null,
    @Json(name = "ignored_photos")
    val ignoredPhotos: String? = null,

    @Transient
    private val hadUnknownKeys: Boolean = false
) {

    // Conditions that could be parsed; unparseable entries are dropped
    val conditionList = ArrayList<ActivityKey>()

    // This runs after conditionList is initialised, because property initialisers and init blocks
    // run in declaration order. Moving the list below this block would leave it unset here.
    init {
        // A null conditions list is treated as empty. Entries for which the parser returns null
        // are skipped, so two strings with one unrecognised leave one element.
        conditions.orEmpty().forEach { c ->
            ConditionParser.parse(c)?.let(conditionList::add)
        }
    }

    // True when the response holds keys, enum values, conditions or actions this build does not understand
    val isInvalid: Boolean get() {
        // The unknown-key flag is checked first, so it decides the result before any field is
        // inspected.
        if (hadUnknownKeys) return true
        if (equipmentType == SportType2.UNKNOWN) return true
        if (sportType == SportType.UNKNOWN) return true
        if (source == TrackSource.UNKNOWN) return true
        // This relies on conditionList being filled only by init. For example, three strings with
        // two parsed give 3 != 2, which marks the record invalid.
        if (conditions.orEmpty().size != conditionList.size) return true
        // An empty action list passes this check, and a single action reporting unknown values is
        // enough to fail it.
        actions?.let { actions ->
            if (actions.any { it.hasUnknownValues() }) return true
        }
        // A record reaches this line with known enums, fully parsed conditions and clean actions,
        // and that yields false.
        return false
    }
}
