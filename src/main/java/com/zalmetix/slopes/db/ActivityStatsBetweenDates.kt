/*
 * Holds aggregate activity statistics for a date range as one immutable value. Each record (top
 * run speed, peak altitude, longest run) keeps its own start instant, zone offset and location
 * ids, so the moment can be shown in local time.
 */
package com.zalmetix.slopes.db

import java.time.Instant
import java.time.ZoneOffset

/**
 * Data class equality covers every field, so two results are equal only when all values, including
 * the location id lists, match.
 */
data class ActivityStatsBetweenDates(
    val activityCount: Long,
    val activityIds: String,
    val distinctDays: String,
    val totalTime: Double,
    val totalVertical: Double,
    val topRunSpeed: Double,
    val topRunSpeedStart: Instant,
    val topRunSpeedTimeZoneOffset: ZoneOffset,
    val topRunSpeedLocationsIds: List<String>,
    val peakAltitude: Double,
    val peakAltitudeStart: Instant,
    val peakAltitudeTimeZoneOffset: ZoneOffset,
    val peakAltitudeLocationsIds: List<String>,
    val runCount: Long,
    val runTime: Double,
    val mostRunTimeActivityId: String,
    val liftTime: Double,
    val longestRun: Double,
    val longestRunStart: Instant,
    val longestRunTimeZoneOffset: ZoneOffset,
    val longestRunLocationsIds: List<String>,
    val backcountryCount: Long
)
