/*
 * Holds one row returned by the season-and-source activity selection.
 */
package app.db

import app.records.Equipment
import app.records.Sport
import app.records.TrackSource
import java.time.Instant
import java.time.ZoneOffset

/**
 * Properties follow the SELECT column order of that query, including record_end before
 * record_start; gps_log_path, image_filename and version are nullable.
 */
public data class SelectBySeasonAndSource(
    public val id: String,
    public val center_lat: Double,
    public val center_long: Double,
    public val time_zone_offset: ZoneOffset,
    public val start: Instant,
    public val end: Instant,
    public val record_end: Instant,
    public val record_start: Instant,
    public val gps_log_path: String?,
    public val image_filename: String?,
    public val location_id: List<String>,
    public val location_name: List<String>,
    public val version: String?,
    public val equipment: Equipment,
    public val sport: Sport,
    public val source: TrackSource,
)
