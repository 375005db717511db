/*
 * Carries one activity's columns together with run count, distance, vertical, ascent and top speed
 * values.
 */
package app.db

import app.records.Equipment
import app.records.Sport
import java.time.Instant
import java.time.ZoneOffset

/**
 * Trip, GPS log path and image filename are nullable; location names, location ids and rode_with
 * are string lists, while conditions is an untyped list.
 */
public data class SelectByIdWithRunCount(
    public val id: String,
    public val locationName: List<String>,
    public val start: Instant,
    public val end: Instant,
    public val time: Double,
    public val record_start: Instant,
    public val record_end: Instant,
    public val time_zone_offset: ZoneOffset,
    public val locationId: List<String>,
    public val equipment: Equipment,
    public val sport: Sport,
    public val rode_with: List<String>,
    public val conditions: List<*>,
    public val zoneOffset: ZoneOffset,
    public val isFavorite: Boolean,
    public val season: Long,
    public val trip: String?,
    public val gps_log_path: String?,
    public val image_filename: String?,
    public val distance: Double,
    public val sumVertical: Double,
    public val sumAscent: Double,
    public val runCount: Long,
    public val topSpeed: Double,
)
