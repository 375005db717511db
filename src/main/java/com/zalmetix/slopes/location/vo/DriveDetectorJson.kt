package com.zalmetix.slopes.location.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.Json
import java.time.Instant
import com.squareup.moshi.JsonClass

/**
 * JSON model for drive detector state.
 *
 * Uses Moshi @JsonClass(generateAdapter = true) for automatic code generation.
 */
@JsonClass(generateAdapter = true)
data class DriveDetectorJson(
    @Json(name = "detection_phase")
    val detectionPhase: String,

    @Json(name = "current_score")
    val currentScore: Double,

    @Json(name = "driving_intervals")
    val drivingIntervals: List<DrivingIntervalJson>,

    @Json(name = "likely_timer_started_at")
    val likelyTimerStartedAt: Instant?,

    @Json(name = "exit_timer_started_at")
    val exitTimerStartedAt: Instant?,

    @Json(name = "maybe_entry_location")
    val maybeEntryLocation: LocationJson?,

    @Json(name = "current_interval")
    val currentInterval: DrivingIntervalJson?,

    @Json(name = "last_moving_timestamp")
    val lastMovingTimestamp: Instant?,

    @Json(name = "last_scored_at")
    val lastScoredAt: Instant?,

    // Location tracking state
    @Json(name = "location_buffer")
    val locationBuffer: List<LocationJson>,

    @Json(name = "last_location")
    val lastLocation: LocationJson?,

    @Json(name = "anchor_coordinate")
    val anchorCoordinate: LocationCoordinate2D?,

    @Json(name = "anchor_frozen")
    val anchorFrozen: Boolean,

    @Json(name = "anchor_lat_sum")
    val anchorLatSum: Double,

    @Json(name = "anchor_lon_sum")
    val anchorLonSum: Double,

    @Json(name = "anchor_count")
    val anchorCount: Int,

    @Json(name = "last_pre_gap_location")
    val lastPreGapLocation: LocationJson?,

    @Json(name = "first_location_timestamp")
    val firstLocationTimestamp: Instant?,
)
